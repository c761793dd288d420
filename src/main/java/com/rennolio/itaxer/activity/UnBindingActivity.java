/*
 * A confirm dialog for unbinding one taxpayer. onCreate takes the bind id and company name from
 * the "taxPersonBean" extra and the row index from "position". The cancel button just closes the
 * dialog. The confirm button shows a progress dialog and starts UnBindingRequestThread, which
 * reads the token and bind id from this activity's package-private fields and uses the listener
 * factories here.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.TaxPersonBean;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;

import org.json.JSONObject;

/**
 * Dialog that confirms unbinding the taxpayer in the "taxPersonBean" extra; "position" is its row
 * in the bound list, which the response listener removes.
 */
public class UnBindingActivity extends BaseActivity {

	EtaxApplication app;
	ProgressDialog progressDialog;
	PreferenceHelper preferences;
	String userToken;
	String bindId;
	/**
	 * Defaults to 0 when the caller passes no "position" extra, which would point at the first
	 * row.
	 */
	int position;
	private TextView messageView;

	final Response.Listener<JSONObject> createSuccessListener() {
		return new UnBindingResponseListener(this);
	}

	final Response.ErrorListener createErrorListener() {
		return new UnBindingErrorListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unbinding);
		app = (EtaxApplication) getApplication();
		preferences = PreferenceHelper.getInstance(getApplicationContext());
		userToken = preferences.getString("userToken");
		TaxPersonBean person = (TaxPersonBean) getIntent().getSerializableExtra("taxPersonBean");
		position = getIntent().getIntExtra("position", 0);
		// A missing bean makes this line throw, so callers must always pass the extra.
		bindId = person.getBindId();

		messageView = (TextView) findViewById(R.id.unbinding_message);
		// The question quotes the company name in Chinese quotation marks.
		messageView.setText("确定解除与“" + person.getCompanyName() + "”的绑定吗？");
	}

	public void cancelBtn(View v) {
		// Plain finish, with no exit animation, as suits a dialog-style screen.
		finish();
	}

	public void sureBtn(View v) {
		progressDialog = ProgressDialogHelper.showProgressDialog(this, "正在解除绑定...");
		new UnBindingRequestThread(this).start();
	}
}
