/*
 * On a failed register-screen request, logs the error, dismisses the activity's progress dialog if
 * one exists, and shows a network error message built from the VolleyError.
 */
package com.rennolio.itaxer.activity;

import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

class RegisterErrorListener implements com.android.volley.Response.ErrorListener {
    final UserCenterRegisterActivity activity;

    RegisterErrorListener(UserCenterRegisterActivity usercenterregisteractivity) {
        activity = usercenterregisteractivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        LogUtil.log("ysyc map", "error");
        // The null check covers a failure that happens before any dialog was created.
        if (null != activity.progressDialog) {
            activity.progressDialog.dismiss();
        }
        ProgressDialogHelper.showNetworkError(activity.getApplicationContext(), volleyerror);
    }
}
