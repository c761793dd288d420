/*
 * Signs the user in by one of three paths and closes itself once login succeeds. For phone and
 * password, loginBtn checks the input and then runs a LoginRequestThread with argument 1 on a new
 * thread. For Sina Weibo, ShareSDK calls onComplete, onCancel or onError; these post message codes
 * 2, 3 or 4 through UIHandler to handleMessage, which on 2 reads the stored profile and starts a
 * BitmapLoadThread for the avatar. For QQ, qqLogin starts a Tencent login with QqLoginListener,
 * and fetchQqUserInfo asks for the profile once the session is valid. onLoginSuccess and
 * onActivityResult end the same way: result code 6, finish, message reload and badge refresh.
 * ShareSDK is started in onCreate and stopped in onDestroy.
 */
package com.rennolio.itaxer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.android.volley.Response;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.receiver.PushMessageReceiver;
import com.rennolio.itaxer.ui.MessageFragment;
import com.rennolio.itaxer.util.EncryptUtil;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class UserCenterLoginActivity extends BaseActivity implements
        Handler.Callback, PlatformActionListener {
    /**
     * Assigned in initViews; the binding screens call finish on it to close login once they are
     * done.
     */
    public static UserCenterLoginActivity currentInstance = null;
    EditText phoneInput;
    private EditText passwordInput;
    private TextView registerLink;
    private TextView titleView;
    private ImageView titleIcon;
    ProgressDialog progressDialog;
    String qqAccessToken;
    int loginType;
    PreferenceHelper userPrefs;
    EtaxApplication app;
    String openId;
    String cityId;
    /**
     * Start as empty strings rather than null; pushUserId and channelId stay empty when no push
     * binding exists.
     */
    String phoneNumber = "";
    String password = "";
    String userName;
    String pushUserId = "";
    String channelId = "";
    String passwordHash;
    String avatarUrlPath = null;
    private String cachedSecret = null;
    Platform sinaPlatform;
    String nickname;
    String gender = "";
    String userServerId;
    String accessToken;
    String expiresIn;
    public static String qqAppId = "YOUR_QQ_APP_ID";
    public static QQAuth qqAuth;
    Tencent tencent;
    String avatarFilePath = null;
    IUiListener qqListener;
    private UserInfo qqUserInfo;
    private View layoutRoot;
    int requestFlag = 1;
    int retryCount = 0;
    int failCount = 0;
    Handler messageHandler = new HeadIconHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The root view is inflated by hand and kept in layoutRoot before it is set as the
        // content.
        this.layoutRoot = this.getLayoutInflater().inflate(R.layout.activity_login, null);
        setContentView(layoutRoot);
        // Started before initViews and paired with stopSDK in onDestroy; sinaLogin starts it again
        // on every call.
        ShareSDK.initSDK(this);
        initViews();
    }

    final Response.Listener<JSONObject> createResponseListener() {
        return new LoginResponseListener(this);
    }

    final Response.ErrorListener createErrorListener() {
        return new LoginErrorListener(this);
    }

    public void back(View view) {
        finishWithAnimation();
    }

    public void initViews() {
        app = (EtaxApplication) getApplication();
        currentInstance = this;
        titleView = (TextView) findViewById(R.id.main_title);
        titleView.setText(getString(R.string.title_login));
        titleIcon = (ImageView) findViewById(R.id.right_menu_image);
        titleIcon.setVisibility(View.VISIBLE);
        phoneInput = (EditText) findViewById(R.id.phone_input);
        passwordInput = (EditText) findViewById(R.id.pwd_input);
        registerLink = (TextView) findViewById(R.id.register_link);
        registerLink.setOnClickListener(new ResetPasswordClickListener(this));
        userPrefs = PreferenceHelper.getInstance(getApplicationContext());
        cityId = userPrefs.getString("city_id");
        // Without a push binding, channelId stays "", and every success path then shows the long
        // toast warning that push messages may not arrive.
        if (PushMessageReceiver.getPushBindBean() != null) {
            pushUserId = PushMessageReceiver.getPushBindBean().getUserId();
            channelId = PushMessageReceiver.getPushBindBean().getChannelId();
        }
    }

    /**
     * 登录成功后,提示登录成功
     */
    public void onLoginSuccess() {
        // The result is set before finishing so the caller receives code 6. The message list and
        // badge are refreshed through static instances of the main screens.
        setResult(6);
        finishWithAnimation();
        MessageFragment.instance.reload();
        MainActivity.instance.refreshMessageBadge();
        if (TextUtils.isEmpty(channelId)) {
            ToastUtil.show(this, "登录成功,但由于网络原因可能无法接受到推送消息,请退出后重新登录",
                    R.drawable.inform, Toast.LENGTH_LONG);
        } else {
            ToastUtil.show(this, "登录成功", R.drawable.inform,
                    Toast.LENGTH_SHORT);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes match the senders: 2 comes from sendLoginMessage, 3 from onCancel and 4 from
        // onError. Other codes are ignored, and returning false leaves the message to any further
        // handling.
        if (msg.what == 2) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在登录...");
            progressDialog.setCancelable(true);
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            Platform platform = ShareSDK.getPlatform(getApplicationContext(),
                    SinaWeibo.NAME);
            // Profile fields come from ShareSDK's stored account data for Weibo, not from the res
            // map passed to onComplete.
            nickname = platform.getDb().get("nickname");
            openId = platform.getDb().getUserId();
            gender = platform.getDb().getUserGender();
            String iconUrl = platform.getDb().getUserIcon();

            // Maps the Weibo gender "m" to "1" and everything else to "0". A null gender maps
            // to "0" as well.
            if ("m".equals(gender)) {
                gender = "1";
            } else {
                gender = "0";
            }

            // The avatar download runs on its own thread with the icon URL.
            new BitmapLoadThread(this, iconUrl).start();
        } else if (msg.what == 3) {
            Toast.makeText(this, R.string.authorize_canceled,
                    Toast.LENGTH_SHORT).show();
        } else if (msg.what == 4) {
            Toast.makeText(this, R.string.authorize_failed, Toast.LENGTH_SHORT)
                    .show();
        }
        return false;
    }

    public void loginBtn(View view) {
        phoneNumber = phoneInput.getText().toString();
        password = passwordInput.getText().toString();
        // The hash is computed before any check, so even an empty password is hashed.
        passwordHash = EncryptUtil.encrypt(password);

        // Checks run in order: empty phone, then phone format, then empty password, then network.
        // Only the first failure is reported.
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            ToastUtil.show(this, "请填写手机号", R.drawable.error_icon,
                    Toast.LENGTH_SHORT);
        } else {
            if (!NetworkUtil.isMobileNumber(phoneNumber)) {
                ToastUtil.show(this, "您填写的手机格式不正确", R.drawable.error_icon,
                        Toast.LENGTH_SHORT);
            } else if (TextUtils
                    .isEmpty(passwordInput.getText().toString())) {
                ToastUtil.show(this, "请填写密码", R.drawable.error_icon,
                        Toast.LENGTH_SHORT);
            } else {
                if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("正在登录...");
                    progressDialog.setCancelable(true);
                    progressDialog.setIndeterminate(false);
                    progressDialog
                            .setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                    // loginType is set before the thread starts, so it is in place when the thread
                    // runs.
                    loginType = 1;
                    new Thread(new LoginRequestThread(this, 1)).start();
                } else {
                    ToastUtil.show(this, "请检查网络", R.drawable.error_icon,
                            Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 together with result code 1 counts as success; any other pair is
        // ignored. The steps match onLoginSuccess, with the toast shown before the message reload.
        if (requestCode == 1 && resultCode == 1) {
            setResult(6);
            finishWithAnimation();
            if (TextUtils.isEmpty(channelId)) {
                ToastUtil.show(this, "登录成功,但由于网络原因可能无法接受到推送消息,请退出后重新登录",
                        R.drawable.inform, Toast.LENGTH_LONG);
            } else {
                ToastUtil.show(this, "登录成功", R.drawable.inform,
                        Toast.LENGTH_SHORT);
            }
            MessageFragment.instance.reload();
            MainActivity.instance.refreshMessageBadge();
        }

    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Only the user-info action is reported; a cancel of any other action is ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(3, this);
        }
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        if (action == Platform.ACTION_USER_INFOR) {
            // Only the platform name reaches the message; sendLoginMessage accepts the user id and
            // res map but does not put them in it.
            sendLoginMessage(platform.getName(), platform.getDb().getUserId(),
                    res);
        }
        System.out.println(res);

    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(4, this);
        }
        // The stack trace is printed for every action, including those not reported to the user.
        t.printStackTrace();
    }

    /**
     * 取消键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager manager = ((InputMethodManager) this
                .getSystemService(Activity.INPUT_METHOD_SERVICE));
        View focusView = getCurrentFocus();
        return focusView != null && manager.hideSoftInputFromWindow(focusView
                .getWindowToken(), 0);
    }

    public void qqLogin(View view) {
        // Each tap creates a new static QQAuth and a new Tencent instance; fetchQqUserInfo later
        // relies on that static qqAuth.
        qqAuth = QQAuth.createInstance(qqAppId, getApplicationContext());
        tencent = Tencent.createInstance(qqAppId, this);
        qqListener = new QqLoginListener(this, this);
        tencent.login(this, "get_user_info,get_simple_userinfo", qqListener);
    }

    public void register(View view) {
        // Registration needs the "city_id" saved in preferences, read once in initViews. The typed
        // phone number is passed on as "phoneNum", even when it is empty.
        if (!TextUtils.isEmpty(cityId)) {
            String phoneNum = phoneInput.getText().toString();
            Intent intent = new Intent(getApplicationContext(),
                    UserCenterRegisterActivity.class);
            intent.putExtra("phoneNum", phoneNum);
            startActivity(intent);
            overridePendingTransition(R.anim.hyphenate_push_left_in,
                    R.anim.hyphenate_push_left_out);
        } else {
            ToastUtil.show(this, "请重新选择城市", R.drawable.error_icon,
                    Toast.LENGTH_SHORT);
        }
    }

    public void sinaLogin(View view) {
        ShareSDK.initSDK(this);
        sinaPlatform = ShareSDK.getPlatform(getApplicationContext(),
                SinaWeibo.NAME);
        // The listener is set before showUser, so the callbacks for that request reach this
        // activity.
        sinaPlatform.setPlatformActionListener(this);
        sinaPlatform.showUser(null);
        sinaPlatform.SSOSetting(true);
    }

    @Override
    protected void onDestroy() {

        // Dismisses a dialog that may still be showing, so it is not left on a window that is
        // closing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        ShareSDK.stopSDK(this);

        super.onDestroy();
    }

    private void sendLoginMessage(String platformName, String userId,
                                  HashMap<String, Object> res) {
        // Code 2 with the platform name is posted through UIHandler with this activity as the
        // callback, so handleMessage does the profile work.
        Message msg = new Message();
        msg.what = 2;
        msg.obj = platformName;
        UIHandler.sendMessage(msg, this);
    }

    final void fetchQqUserInfo() {
        // Works only after qqLogin has set qqAuth and its session is valid; otherwise a failure
        // toast appears and no request is made.
        if (qqAuth != null && qqAuth.isSessionValid()) {
            IUiListener listener = new QqLoginUiListener(this);
            qqUserInfo = new UserInfo(this, qqAuth.getQQToken());
            qqUserInfo.getUserInfo(listener);
        } else {
            Toast.makeText(getApplicationContext(), "登陆失败", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
