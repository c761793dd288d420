/*
 * On a failed tax-office list request, logs the error, closes the activity's progress dialog and
 * shows a network-error notice built from the Volley error with the application context.
 */
package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

class OrderTaxErrorListener implements Response.ErrorListener {

    final OrderTaxActivity activity;

    OrderTaxErrorListener(OrderTaxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.log("ysyc map", "error");
        ProgressDialogHelper.dismissDialog(activity.progressDialog);
        ProgressDialogHelper.showNetworkError(activity.getApplicationContext(), error);
    }
}
