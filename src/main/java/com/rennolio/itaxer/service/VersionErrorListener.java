package com.rennolio.itaxer.service;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;

/**
 * Handles a failed version-check request. The failure is only logged, and the caller's progress
 * dialog is left as it is.
 */
class VersionErrorListener implements ErrorListener {

    final UpdateChecker owner;

    VersionErrorListener(UpdateChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.log("ysyc map", "error");
    }

}
