/*
 * Lets the user change their nickname and sends it to the server. initViews fills the input from
 * the "name" extra, focuses it with the cursor at the end, attaches the focus and text-change
 * helpers, and shows a "complete" image in the title bar. register checks that the input is not
 * empty, reads the token and server id at the time of the click, and adds a signed Volley POST to
 * "/v2/Tax/update_username" on the application's domain. Results are handled by the listeners
 * built in createResponseListener and createErrorListener. Touches that no view consumes hide the
 * soft keyboard.
 */
package com.rennolio.itaxer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserCenterChangeNameActivity extends BaseActivity {

    private TextView titleView;
    EditText nameInput;
    ImageView clearButton;
    private ImageView rightIcon;
    private String userToken;
    private String userServerId;
    /**
     * Filled in initViews; register depends on it, so initViews must run first.
     */
    PreferenceHelper userPrefs = null;
    ProgressDialog progressDialog;
    private EtaxApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        initViews();
    }

    private Response.Listener<JSONObject> createResponseListener() {
        return new UserCenterChangeNameResultListener(this);
    }

    private Response.ErrorListener createErrorListener() {
        return new UserCenterChangeNameErrorListener(this);
    }

    /**
     * 点击返回
     *
     * @param view
     */
    public void back(View view) {
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public void deleteBtn(View view) {
        nameInput.setText("");
    }

    private void initViews() {
        app = (EtaxApplication) getApplication();
        userPrefs = PreferenceHelper.getInstance(getApplicationContext());
        Intent intent = getIntent();
        titleView = (TextView) findViewById(R.id.main_title);
        titleView.setText("昵称修改");
        nameInput = (EditText) findViewById(R.id.input_name);
        // Focus is requested before the text is set, so the input is already active when it gets
        // its pre-filled value.
        nameInput.requestFocus();

        nameInput.setFocusable(true);
        nameInput.setFocusableInTouchMode(true);
        nameInput.setText(intent.getStringExtra("name"));

        // Places the cursor after the pre-filled name. For example, with "Lee" the selection index
        // is 3, so typing appends instead of inserting at the start. The Spannable check is there
        // because Selection.setSelection takes a Spannable.
        Editable etext = nameInput.getText();
        if (etext instanceof Spannable) {
            Selection.setSelection((Spannable) etext, etext.length());
        }

        clearButton = (ImageView) findViewById(R.id.text_delete);

        nameInput.setOnFocusChangeListener(new UserCenterChangeNameFocusListener(
                this));
        nameInput.addTextChangedListener(new UserCenterChangeNameTextWatcher(
                this));

        rightIcon = (ImageView) findViewById(R.id.right_menu_image);
        rightIcon.setVisibility(View.VISIBLE);
        // Turns the shared title-bar image on and gives it the "complete" icon for this screen.
        rightIcon.setBackgroundResource(R.drawable.complete);
    }

    /**
     * Any touch that no view consumes hides the soft keyboard. When no view is focused, nothing is
     * hidden.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        InputMethodManager manager = ((InputMethodManager) this
                .getSystemService(Activity.INPUT_METHOD_SERVICE));
        View focusView = getCurrentFocus();
        // A false result leaves the touch counted as unhandled.
        return focusView != null && manager.hideSoftInputFromWindow(focusView
                .getWindowToken(), 0);
    }

    public void register(View view) {
        // Read on every click rather than once at start, so the request carries whatever token and
        // id are saved at that moment.
        userToken = userPrefs.getString("userToken");
        userServerId = userPrefs.getString("userServerId");

        // isEmpty checks only length, so a name made only of spaces passes and is sent as typed.
        if (TextUtils.isEmpty(nameInput.getText().toString())) {
            ToastUtil.show(this, "请填写姓名", R.drawable.error_icon, Toast.LENGTH_SHORT);
        } else {
            if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                // The dialog is kept in a package-private field, where other classes in this
                // package can reach it.
                progressDialog = ProgressDialogHelper.showProgressDialog(this, "正在修改，请稍后");
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("access_token", userToken);
                paramsMap.put("user_id", userServerId);
                paramsMap.put("user_name", nameInput.getText().toString());
                // All three parameters go in the signed POST body; user_name is the raw text of
                // the input.
                RequestManager.add(JsonRequest.newSignedPost(UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/update_username"), createResponseListener(), createErrorListener(), paramsMap));
            } else {
                ToastUtil.show(this, "请检查网络", R.drawable.error_icon, Toast.LENGTH_SHORT);
            }
        }
    }

}
