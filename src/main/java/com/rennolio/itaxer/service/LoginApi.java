/*
 * Sends the user's login details to the server as a signed POST through Volley. login copies
 * fields from LoginInfo into a string map, builds the endpoint URL, and queues the request with
 * RequestManager. Replies arrive later, asynchronously, on LoginResponseListener or
 * LoginErrorListener, each created fresh for every call.
 */
package com.rennolio.itaxer.service;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.login.model.LoginInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Login interface.
 */
public class LoginApi {
  /**
   * Created lazily by getInstance; the field is public, so other code can also replace it.
   */
  public static LoginApi instance;

  /**
   * Singleton accessor.
   */
  public static LoginApi getInstance() {
    // The instance is created on the first call and the same one is returned after that.
    if (null == instance) {
      instance = new LoginApi();
    }
    return instance;
  }

  private Listener<JSONObject> createLoginListener() {
    return new LoginResponseListener(this);
  }

  private ErrorListener createLoginErrorListener() {
    return new LoginErrorListener(this);
  }

  public void login(LoginInfo bean) {
    Map<String, String> params = new HashMap<String, String>();
    params.put("user_name", bean.getUserName());
    params.put("sex", bean.getSex());
    params.put("account_number", bean.getAccountNumber());
    params.put("device_token", bean.getDeviceToken());
    // Integer fields are turned into text by concatenating with "", so a client type of 2 is sent
    // as "2".
    params.put("client_type", bean.getClientType() + "");
    params.put("city_id", bean.getCityId());
    params.put("flag", bean.getFlag() + "");
    params.put("virification_code", bean.getVerificationCode());
    // area_code is a fixed value sent on every login, whatever the city_id.
    params.put("area_code", "460100");
    String url =
        UrlBuilder.buildUrl("http://203.0.113.10:8080/Itaxer/userCenter", "/user_login");
    Request<?> request =
        JsonRequest.newSignedPost(url, createLoginListener(),
            createLoginErrorListener(), params);
    // The request is only queued here, so login returns before any response arrives.
    RequestManager.add(request);
  }
}
