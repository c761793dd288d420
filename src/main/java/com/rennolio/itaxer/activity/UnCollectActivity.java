/*
 * A confirm dialog for removing one saved article. onCreate keeps the server user id, the article
 * id from "helperBean" and the row "position". The confirm button shows a progress dialog and
 * starts UnCollectRequestThread, which uses these package-private fields and the listener
 * factories here.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.HelperBean;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;

import org.json.JSONObject;

/**
 * Dialog that confirms removing the saved article in the "helperBean" extra; "position" is its
 * row in the saved list, which the response listener removes.
 */
public class UnCollectActivity extends BaseActivity {

	ProgressDialog progressDialog;
	/**
	 * Only the server user id is loaded here; unlike the unbinding dialog, no access token or
	 * application object is kept.
	 */
	String userServerId;
	String articleId;
	int position;

	final Response.Listener<JSONObject> createSuccessListener() {
		return new UnCollectResponseListener(this);
	}

	final Response.ErrorListener createErrorListener() {
		return new UnCollectErrorListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uncollect);
		userServerId = PreferenceHelper.getInstance(getApplicationContext()).getString("userServerId");
		HelperBean helper = (HelperBean) getIntent().getSerializableExtra("helperBean");
		// The "helperBean" extra is required; without it this line throws.
		articleId = helper.getArticle_id();
		// Defaults to 0 when no "position" extra is given.
		position = getIntent().getIntExtra("position", 0);
	}

	public void cancelBtn(View v) {
		finish();
	}

	public void sureBtn(View v) {
		// Each tap opens a new dialog and thread; the confirm button is not disabled meanwhile.
		progressDialog = ProgressDialogHelper.showProgressDialog(this, "正在取消收藏...");
		new UnCollectRequestThread(this).start();
	}
}
