/*
 * Handles a failed request on the reminder list screen by logging a fixed tag, closing the
 * activity's progress dialog and showing a network-error message derived from the Volley error.
 */
package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

class OrderRemainErrorListener implements Response.ErrorListener {
    final OrderRemainActivity activity;

    OrderRemainErrorListener(final OrderRemainActivity activity) {
        super();
        this.activity = activity;
    }

    public void onErrorResponse(final VolleyError error) {
        LogUtil.log("ysyc map", "error");
        ProgressDialogHelper.dismissDialog(activity.progressDialog);
        ProgressDialogHelper.showNetworkError(activity.getApplicationContext(), error);
    }
}
