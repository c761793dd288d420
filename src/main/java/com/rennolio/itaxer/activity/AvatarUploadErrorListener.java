/*
 * Volley error callback for the avatar upload in UserCenterPersonMessageActivity: it logs the
 * failure, closes the progress dialog and reports the network error through ProgressDialogHelper.
 */
package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

class AvatarUploadErrorListener implements Response.ErrorListener {
    final UserCenterPersonMessageActivity activity;

    AvatarUploadErrorListener(UserCenterPersonMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.error("ysyc map", "error");
        // The dialog may never have been created, so it is checked before dismissing.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        ProgressDialogHelper.showNetworkError(
                activity.getApplicationContext(), error);
    }

}
