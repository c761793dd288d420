/*
 * Handles the login reply by logging the raw JSON and checking its numeric code.
 */
package com.rennolio.itaxer.service;

import android.util.Log;

import com.android.volley.Response.Listener;

import org.json.JSONObject;

class LoginResponseListener implements Listener<JSONObject> {
  final LoginApi owner;

  LoginResponseListener(LoginApi owner) {
    this.owner = owner;
  }

  @Override
  public void onResponse(JSONObject jsonObj) {
    Log.i("jsonObj", jsonObj.toString());
    // optInt returns -1 when "code" is missing or not numeric, so such replies never take the code
    // 0 branch.
    int code = jsonObj.optInt("code", -1);
    if (code == 0) {
      String data = "";
      System.out.println(data);
      return;
    }
  }
}
