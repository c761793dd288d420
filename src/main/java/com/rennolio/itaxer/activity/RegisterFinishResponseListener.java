/*
 * Handles both replies of the finish-registration flow, choosing by the activity's registerStep. A
 * success on step 2 (register) fills userBean and starts RegisterRequestThread with step 3, the
 * login. A success on step 3 stores the returned id, token and expiry, writes the login state to
 * prefs, and leaves the flow according to the returned identity. Any other reply closes the dialog
 * and may show a toast.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.EncryptUtil;
import com.rennolio.itaxer.util.ToastUtil;

class RegisterFinishResponseListener implements com.android.volley.Response.Listener {
    final UserCenterRegisterFinishActivity activity;

    RegisterFinishResponseListener(UserCenterRegisterFinishActivity usercenterregisterfinishactivity) {
        activity = usercenterregisterfinishactivity;
    }

    public void handleRegisterFinishResponse(JSONObject jsonobject) {
        Intent intent;
        // The else branch runs only for code 0 while registerStep is 2. A missing code reads as -1
        // and falls into the branches below.
        if (-1 == jsonobject.optInt("code", -1) || 0 != jsonobject.optInt("code", -1) || 2 != activity.registerStep) {
            if (0 == jsonobject.optInt("code", -1) && 3 == activity.registerStep) {
                if (null != activity.progressDialog) {
                    activity.progressDialog.dismiss();
                }
                // The login reply's id, token and expiry go to both the activity fields and
                // userBean. The prefs writes below read them back from userBean.
                activity.userServerId = jsonobject.optString("user_id");
                activity.userToken = jsonobject.optString("access_token");
                activity.userExpires = jsonobject.optString("expires_in");
                String identity = jsonobject.optString("identity");
                activity.userBean.setUserServerId(activity.userServerId);
                activity.userBean.setUserToken(activity.userToken);
                activity.userBean.setUserExpires(activity.userExpires);
                // userName, userPassword, sex and userTelephone are taken from userBean as it was
                // filled after step 2.
                activity.prefs.putBoolean("if_Login", true);
                activity.prefs.putString("userServerId", activity.userBean.getUserServerId());
                activity.prefs.putString("userToken", activity.userBean.getUserToken());
                activity.prefs.putString("userName", activity.userBean.getUserName());
                activity.prefs.putString("userPassword", activity.userBean.getUserPassword());
                activity.prefs.putString("sex", activity.userBean.getUserSex());
                activity.prefs.putString("userTelephone", activity.userBean.getUserTelephone());
                ToastUtil.show(activity, jsonobject.optString("message"), R.drawable.tip_icon_smile, Toast.LENGTH_SHORT);
                // identity "1" closes any open login and register screens, sets result code 6 and
                // finishes this screen. "0" closes the same screens and opens
                // UserCenterBoundTaxerActivity with flag "1". Any other or empty identity leaves
                // this screen open after the toast.
                if (!TextUtils.isEmpty(identity) && identity.equals("1")) {
                    if (null != UserCenterLoginActivity.currentInstance) {
                        UserCenterLoginActivity.currentInstance.finish();
                    }
                    if (null != UserCenterRegisterActivity.instance) {
                        UserCenterRegisterActivity.instance.finish();
                    }
                    activity.setResult(6);
                    activity.finishWithAnimation();
                } else if (!TextUtils.isEmpty(identity) && identity.equals("0")) {
                    if (null != UserCenterLoginActivity.currentInstance) {
                        UserCenterLoginActivity.currentInstance.finish();
                    }
                    if (null != UserCenterRegisterActivity.instance) {
                        UserCenterRegisterActivity.instance.finish();
                    }
                    activity.finish();
                    intent = new Intent(activity.getApplicationContext(), UserCenterBoundTaxerActivity.class);
                    intent.putExtra("flag", "1");
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.in, R.anim.out);
                }
            } else {
                if (null != activity.progressDialog) {
                    activity.progressDialog.dismiss();
                }
                // Only codes 1301, 1302, 1501 and 1502 show the server message. Other failures,
                // including a step 3 reply with a non-zero code, just close the dialog.
                if (1302 == jsonobject.optInt("code", -1)) {
                    ToastUtil.show(activity, jsonobject.optString("message"), R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
                } else if (1301 == jsonobject.optInt("code", -1)) {
                    ToastUtil.show(activity, jsonobject.optString("message"), R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
                } else if (1501 == jsonobject.optInt("code", -1)) {
                    ToastUtil.show(activity, jsonobject.optString("message"), R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
                } else if (1502 == jsonobject.optInt("code", -1)) {
                    ToastUtil.show(activity, jsonobject.optString("message"), R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
                }
            }
        } else {
            // The password kept on the activity is encrypted before it is stored in userBean. The
            // progress dialog stays open while the login request runs.
            String encryptedPassword = EncryptUtil.encrypt(activity.password);
            activity.userBean.setUserTelephone(activity.phone);
            activity.userBean.setUserName(activity.name);
            activity.userBean.setUserPassword(encryptedPassword);
            activity.userBean.setUserSex(activity.sex);
            (new Thread(new RegisterRequestThread(activity, 3))).start();
        }
    }

    @Override
    public void onResponse(Object obj) {
        handleRegisterFinishResponse((JSONObject) obj);
    }
}
