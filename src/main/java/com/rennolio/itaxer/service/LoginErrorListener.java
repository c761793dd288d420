/*
 * Volley error callback for the login request that logs a fixed tag and message.
 */
package com.rennolio.itaxer.service;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;

class LoginErrorListener implements ErrorListener {

    final LoginApi owner;

    LoginErrorListener(LoginApi owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only a fixed line is logged; the error's details are not recorded anywhere.
        LogUtil.log("ysyc map", "error");
    }

}
