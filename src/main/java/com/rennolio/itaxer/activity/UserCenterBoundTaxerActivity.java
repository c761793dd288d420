/*
 * Shows the form that binds a taxpayer record to the logged-in user and loads the data it needs as
 * soon as it opens. onCreate calls initViews, which reads the user's token and server id from
 * preferences and the "tag" extra from the launching intent. It then gives each interactive view
 * its own click, focus or text-change helper built with this activity. When the network is up, it
 * shows a loading dialog and starts a BoundTaxerRequestThread with argument 1 on a new thread;
 * Volley replies come back through the listeners that createResponseListener and
 * createErrorListener build. The static currentInstance lets other screens finish this one, and
 * back closes the login and registration screens before switching the main screen's tab.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.TaxPersonBean;
import com.rennolio.itaxer.util.MyScrollView;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.List;

import org.json.JSONObject;

public class UserCenterBoundTaxerActivity extends BaseActivity {

    /**
     * Static reference to the most recently initialised instance, assigned in initViews; the
     * result screen calls finish on it before opening a new copy of this form.
     */
    public static UserCenterBoundTaxerActivity currentInstance = null;
    private TextView titleView;
    /**
     * Views and binding state below are package-private, so other classes in this package, such as
     * the listener helpers built with this activity, can reach them directly.
     */
    EditText taxPersonInput;
    EditText recognitionInput;
    EditText realNameInput;
    TextView taxPersonSelector;
    TextView recognitionSelector;
    TextView helpTextA;
    TextView helpTextB;
    TextView helpTextC;
    TextView helpTextD;
    ImageView iconA;
    ImageView iconB;
    ImageView clearTaxPersonIcon;
    ImageView clearRecognitionIcon;
    String realName;
    String companyName;
    String identifier;
    String taxerPhone;
    LinearLayout taxerContainer;
    String bindId;
    String newBindId;
    String bindingTag;
    String userServerId;
    String taxerNumber;
    String payerTypeId;
    Intent intent;
    String sourceTag;
    String userToken = null;
    ProgressDialog progressDialog;
    EtaxApplication app;
    PreferenceHelper userPrefs;
    int requestCode = 0;
    List<TaxPersonBean> taxPersons = null;
    MyScrollView scrollView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxer_bounding);
        initViews();
    }

    public void back(View v) {
        if (UserCenterRegisterActivity.instance != null) {
            UserCenterRegisterActivity.instance.finish();
        }
        if (UserCenterLoginActivity.currentInstance != null) {
            UserCenterLoginActivity.currentInstance.finish();
        }

        // The "tag" extra decides where back leads. "1" switches the main screen to tab index 1.
        // Any other value, including null or empty, reports result code 6 to the caller and
        // switches to tab index 3 if the main screen exists. The isEmpty check keeps equals from
        // being called on a null tag.
        if (!TextUtils.isEmpty(sourceTag) && sourceTag.equals("1")) {
            MainActivity.instance.tabHost.setCurrentTab(1);
        } else {
            setResult(6);

            if (MainActivity.instance != null) {
                MainActivity.instance.tabHost.setCurrentTab(3);
            }

        }
        // Runs after the other screens are finished and the tab is chosen, so this screen closes
        // last.
        finishWithAnimation();
    }

    ;

    public void initViews() {
        app = (EtaxApplication) getApplication();
        userPrefs = PreferenceHelper.getInstance(getApplicationContext());
        // Credentials are read once here, when the screen opens; a later change in preferences is
        // not seen by this instance.
        userToken = userPrefs.getString("userToken");
        userServerId = userPrefs.getString("userServerId");
        this.intent = getIntent();
        this.scrollView = (MyScrollView) findViewById(R.id.taxer_scrollview);
        taxerContainer = (LinearLayout) findViewById(R.id.taxer_detail_container);
        sourceTag = intent.getStringExtra("tag");
        // Set before any listener or thread is created, so code reached through those already
        // finds this instance in currentInstance.
        currentInstance = this;
        titleView = (TextView) findViewById(R.id.main_title);
        titleView.setText(getString(R.string.title_taxer_bind));

        taxPersonInput = (EditText) findViewById(R.id.taxperson_input);
        recognitionInput = (EditText) findViewById(R.id.recognition_input);
        realNameInput = (EditText) findViewById(R.id.mobileNo_input);
        taxPersonSelector = (TextView) findViewById(R.id.taxperson_selector);
        recognitionSelector = (TextView) findViewById(R.id.recognition_selector);
        helpTextA = (TextView) findViewById(R.id.help_text_a);
        helpTextB = (TextView) findViewById(R.id.help_text_b);
        helpTextC = (TextView) findViewById(R.id.help_text_c);
        helpTextD = (TextView) findViewById(R.id.help_text_d);
        clearTaxPersonIcon = (ImageView) findViewById(R.id.clear_taxPersonInfo);
        clearRecognitionIcon = (ImageView) findViewById(R.id.clear_Recognition);

        // Every view gets a separate listener object; each one is handed this activity, so it can
        // tell views apart and update the shared fields.
        taxPersonSelector.setOnClickListener(new UserCenterBoundTaxerClickListener(this));
        recognitionSelector.setOnClickListener(new UserCenterBoundTaxerClickListener(this));
        helpTextA.setOnClickListener(new UserCenterBoundTaxerClickListener(this));
        helpTextB.setOnClickListener(new UserCenterBoundTaxerClickListener(this));
        helpTextC.setOnClickListener(new UserCenterBoundTaxerClickListener(this));
        helpTextD.setOnClickListener(new UserCenterBoundTaxerClickListener(this));
        findViewById(R.id.confirm_import).setOnClickListener(new UserCenterBoundTaxerClickListener(this));
        taxPersonInput.setOnClickListener(new UserCenterBoundTaxerClickListener(this));
        taxPersonInput.setOnFocusChangeListener(new UserCenterBoundTaxerFocusListener(this));
        taxPersonInput.addTextChangedListener(new UserCenterBoundTaxerTextWatcher(this));
        recognitionInput.setOnClickListener(new UserCenterBoundTaxerClickListener(this));
        recognitionInput.setOnFocusChangeListener(new UserCenterBoundTaxerFocusListener(this));
        recognitionInput.addTextChangedListener(new UserCenterBoundTaxerTextWatcher(this));

        // The initial load runs only with a network. Without one, the form stays empty and only
        // the toast appears; nothing retries later.
        if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            progressDialog = ProgressDialogHelper.showLoadingDialog(this);
            new Thread(new BoundTaxerRequestThread(this, 1)).start();
        } else {
            ToastUtil.show(this, "请检查网络", R.drawable.error_icon, Toast.LENGTH_SHORT);
        }

    }

    /**
     * Public with a View parameter so it can be bound as a layout onClick handler. Clearing the
     * text makes the restored hint visible again.
     */
    public void deleteRecognition(View view) {
        recognitionInput.setText("");
        recognitionInput.setHint(getResources().getString(R.string.taxer_recognition_hint));
    }

    /**
     * Same pattern as deleteRecognition, for the taxpayer field and its own hint string.
     */
    public void deleteTaxPerson(View view) {
        taxPersonInput.setText("");
        taxPersonInput.setHint(getResources().getString(R.string.taxer_name_hint));
    }

    /**
     * Package-private factories, so other classes in this package can obtain callbacks tied to
     * this activity when they build a Volley request.
     */
    final Response.Listener<JSONObject> createResponseListener() {
        return new BoundTaxerResponseListener(this);
    }

    final Response.ErrorListener createErrorListener() {
        return new BoundTaxerErrorListener(this);
    }


}
