package com.rennolio.itaxer.service;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

/**
 * Handles a failed version-check request: the caller's progress dialog is closed, and a check the
 * user started reports the failure, while an automatic check stays silent.
 */
class VersionErrorListener implements ErrorListener {

    final UpdateChecker owner;

    VersionErrorListener(UpdateChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.log("ysyc map", "error");
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
        if (owner.manualCheck) {
            ProgressDialogHelper.showNetworkError(owner.context, error);
        }
    }

}
