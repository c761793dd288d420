/*
 * On a failed request from the confirmation screen, it logs a fixed tag, re-enables the interval
 * layout, closes the progress dialog and shows a network-error message.
 */
package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

class OrderSureErrorListener implements Response.ErrorListener {
    final OrderSureActivity activity;

    OrderSureErrorListener(final OrderSureActivity activity) {
        super();
        this.activity = activity;
    }

    public void onErrorResponse(final VolleyError error) {
        LogUtil.log("ysyc map", "error");
        // Re-enabling lets the user tap the interval layout again to retry after the failure.
        activity.intervalLayout.setEnabled(true);
        ProgressDialogHelper.dismissDialog(activity.progressDialog);
        ProgressDialogHelper.showNetworkError(activity.getApplicationContext(), error);
    }
}
