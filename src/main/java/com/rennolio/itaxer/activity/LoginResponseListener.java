/*
 * Volley success callback shared by the login requests and the taxpayer binding check, which it
 * tells apart by activity.loginType and activity.failCount rather than by the reply. A code 0
 * reply while loginType is 1, 2 or 4 stores the user's id, token, expiry, name and avatar path on
 * the activity and in userPrefs, then refreshes the home screen. It then starts the next
 * LoginRequestThread step and registers the login with LoginApi. A later code 0 reply with
 * failCount 1 ends the flow: with no bound taxpayer items it opens RemainBoundTaxDialogActivity or
 * closes the screen, otherwise it records the binding and calls onLoginSuccess. Any other reply
 * closes the dialog and may show an error toast.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.service.LoginApi;
import com.rennolio.itaxer.login.model.LoginInfo;
import com.rennolio.itaxer.ui.HomeFragment;
import com.rennolio.itaxer.ui.MessageFragment;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class LoginResponseListener implements Response.Listener<JSONObject> {
    final UserCenterLoginActivity activity;

    LoginResponseListener(UserCenterLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Phone-and-password login, loginType 1. optString gives "" for a missing field, so a
        // missing or literal "null" user_name falls back to a fixed default name.
        if (response.optInt("code", -1) == 0 && activity.loginType == 1) {
            activity.userServerId = response.optString("user_id");
            activity.accessToken = response.optString("access_token");
            activity.expiresIn = response.optString("expires_in");
            if (!TextUtils.isEmpty(response.optString("user_name"))
                    && !response.optString("user_name").equals("null")) {
                activity.userName = response.optString("user_name");
            } else {
                activity.userName = "e税客用户";
            }
            activity.avatarUrlPath = response.optString("pic");
            activity.gender = response.optString("sex");
            String identity = response.optString("identity");
            // The server's sex text becomes a code: "男" gives "1", "女" gives "2", and anything
            // else, including an empty field, gives "3".
            if (activity.gender.equals("男")) {
                activity.gender = "1";
            } else if (activity.gender.equals("女")) {
                activity.gender = "2";
            } else {
                activity.gender = "3";
            }
            activity.userPrefs.put("if_Login", true);
            activity.userPrefs.put("userName", activity.userName);
            activity.userPrefs.put("userPassword", activity.passwordHash);
            activity.userPrefs.put("userToken", activity.accessToken);
            activity.userPrefs.put("sex", activity.gender);
            activity.userPrefs.put("userTelephone", activity.phoneNumber);
            activity.userPrefs.put("userExpires", activity.expiresIn);
            activity.userPrefs.put("userServerId", activity.userServerId);
            activity.userPrefs.put("channelId", activity.channelId);
            if (HomeFragment.instance != null) {
                HomeFragment.instance.refreshData();
            }
            // With an avatar path the next step is type 5, which downloads the image and posts it
            // to messageHandler; without one it goes straight to the binding check, type 6.
            if (!TextUtils.isEmpty(activity.avatarUrlPath)) {
                new Thread(new LoginRequestThread(activity, 5)).start();

            } else {
                new Thread(new LoginRequestThread(activity, 6)).start();
            }

            // Only the phone branch closes the dialog here; the QQ and Weibo branches leave it
            // open for the following step.
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }

            // The integer after cityId matches the branch's loginType (1, 2 or 4); the other fixed
            // arguments are the same in all three branches.
            LoginInfo loginInfo = new LoginInfo(activity.userName,
                    activity.gender, activity.phoneNumber, "",
                    activity.channelId, 2, activity.cityId, 1, "", 460100);
            LoginApi.getInstance().login(loginInfo);
        } else if (response.optInt("code", -1) == 0
                && activity.loginType == 2) {
            // QQ login, loginType 2: the phone number comes from the reply instead of the form,
            // and the gender set earlier by QqLoginUiListener is saved unchanged.
            activity.userServerId = response.optString("user_id");
            activity.accessToken = response.optString("access_token");
            activity.expiresIn = response.optString("expires_in");
            if (!TextUtils.isEmpty(response.optString("user_name"))
                    && !response.optString("user_name").equals("null")) {
                activity.userName = response.optString("user_name");
            } else {
                activity.userName = "e税客用户";
            }
            activity.avatarUrlPath = response.optString("pic");
            activity.phoneNumber = response.optString("phone_number");
            String identity = response.optString("identity");
            activity.userPrefs.put("if_Login", true);
            activity.userPrefs.put("userName", activity.userName);
            activity.userPrefs.put("password", activity.password);
            activity.userPrefs.put("userToken", activity.accessToken);
            activity.userPrefs.put("sex", activity.gender);
            activity.userPrefs.put("userTelephone", activity.phoneNumber);
            activity.userPrefs.put("userExpires", activity.expiresIn);
            activity.userPrefs.put("userServerId", activity.userServerId);
            // qq_access_token and loginType "qq" record which provider signed in; the Weibo branch
            // stores weiboId and "sina" instead.
            activity.userPrefs.put("qq_access_token", activity.qqAccessToken);
            activity.userPrefs.put("loginType", "qq");
            activity.userPrefs.put("channelId", activity.channelId);
            MessageFragment.instance.reload();
            if (HomeFragment.instance != null) {
                HomeFragment.instance.refreshData();
            }
            if (!TextUtils.isEmpty(activity.avatarUrlPath)) {
                new Thread(new LoginRequestThread(activity, 5)).start();

            } else {
                new Thread(new LoginRequestThread(activity, 6)).start();
            }

            LoginInfo loginInfo = new LoginInfo(activity.userName,
                    activity.gender, activity.phoneNumber, "",
                    activity.channelId, 2, activity.cityId, 2, "", 460100);
            LoginApi.getInstance().login(loginInfo);
        } else if (response.optInt("code", -1) == 0
                && activity.loginType == 4) {
            // Weibo login, loginType 4: same steps as the QQ branch, with openId as the stored
            // account.
            activity.userServerId = response.optString("user_id");
            activity.accessToken = response.optString("access_token");
            activity.expiresIn = response.optString("expires_in");
            if (!TextUtils.isEmpty(response.optString("user_name"))
                    && !response.optString("user_name").equals("null")) {
                activity.userName = response.optString("user_name");
            } else {
                activity.userName = "e税客用户";
            }
            activity.avatarUrlPath = response.optString("pic");
            activity.phoneNumber = response.optString("phone_number");
            String identity = response.optString("identity");
            activity.userPrefs.put("if_Login", true);
            activity.userPrefs.put("userName", activity.userName);
            activity.userPrefs.put("password", activity.password);
            activity.userPrefs.put("userToken", activity.accessToken);
            activity.userPrefs.put("sex", activity.gender);
            activity.userPrefs.put("userTelephone", activity.phoneNumber);
            activity.userPrefs.put("userExpires", activity.expiresIn);
            activity.userPrefs.put("userServerId", activity.userServerId);
            activity.userPrefs.put("weiboId", activity.openId);
            activity.userPrefs.put("loginType", "sina");
            activity.userPrefs.put("channelId", activity.channelId);
            MessageFragment.instance.reload();
            if (HomeFragment.instance != null) {
                HomeFragment.instance.refreshData();
            }
            if (!TextUtils.isEmpty(activity.avatarUrlPath)) {
                new Thread(new LoginRequestThread(activity, 5)).start();

            } else {
                new Thread(new LoginRequestThread(activity, 6)).start();
            }

            LoginInfo loginInfo = new LoginInfo(activity.userName,
                    activity.gender, activity.phoneNumber, "",
                    activity.channelId, 2, activity.cityId, 4, "", 460100);
            LoginApi.getInstance().login(loginInfo);
        } else if (response.optInt("code", -1) == 0 && activity.failCount == 1) {

            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }

            // response of the taxpayer binding check
            JSONArray items = response.optJSONArray("items");
            // No items means no bound taxpayer: a phone login (loginType 0) is asked to bind in
            // RemainBoundTaxDialogActivity, with request code 1 for the result, while a QQ or
            // Weibo login (loginType 3) just closes the screen.
            if ((items == null || items.length() == 0)) {
                if (activity.loginType != 3) {
                    Intent intent = new Intent(activity.getApplicationContext(),
                            RemainBoundTaxDialogActivity.class);
                    activity.startActivityForResult(intent, 1);
                } else {
                    activity.finishWithAnimation();
                }

            } else if (items != null && items.length() != 0) {
                // A non-empty list marks the user as bound before onLoginSuccess runs.
                activity.userPrefs.put("ifBinding", true);
                activity.onLoginSuccess();
            }

        } else {
            // Error path: code 9 shows a general failure toast, and a phone login also gets the
            // credentials toast, so a phone login with code 9 shows both, while other codes after
            // a QQ or Weibo login show none.
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            if (response.optInt("code", -1) == 9) {
                ToastUtil.showToast(activity, "登录失败",
                        R.drawable.icoerror4, Toast.LENGTH_SHORT);
            }
            if (activity.loginType == 1) {
                ToastUtil.showToast(activity, "手机号或者密码错误",
                        R.drawable.icoerror4, Toast.LENGTH_SHORT);
            }
        }
    }
}
