/*
 * Error path for requests of the finish-registration screen: logs the error, closes the progress
 * dialog when present, and shows the network error.
 */
package com.rennolio.itaxer.activity;

import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

class RegisterFinishErrorListener implements com.android.volley.Response.ErrorListener {
    final UserCenterRegisterFinishActivity activity;

    RegisterFinishErrorListener(UserCenterRegisterFinishActivity usercenterregisterfinishactivity) {
        activity = usercenterregisterfinishactivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        // No retry or state reset happens here, so registerStep keeps the value of the step that
        // failed.
        LogUtil.log("ysyc map", "error");
        if (null != activity.progressDialog) {
            activity.progressDialog.dismiss();
        }
        ProgressDialogHelper.showNetworkError(activity.getApplicationContext(), volleyerror);
    }
}
