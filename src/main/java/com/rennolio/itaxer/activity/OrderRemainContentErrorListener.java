/*
 * Handles a failed request from the reminder-content screen: it logs a fixed tag, closes the
 * activity's progress dialog and shows a network-error message built from the Volley error.
 */
package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

class OrderRemainContentErrorListener implements Response.ErrorListener {
    final OrderRemainContentActivity activity;

    OrderRemainContentErrorListener(final OrderRemainContentActivity activity) {
        super();
        this.activity = activity;
    }

    public void onErrorResponse(final VolleyError error) {
        LogUtil.log("ysyc map", "error");
        ProgressDialogHelper.dismissDialog(activity.progressDialog);
        ProgressDialogHelper.showNetworkError(activity.getApplicationContext(), error);
    }
}
