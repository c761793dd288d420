/*
 * One click handler for two lists on the tax-type screen, chosen by mode. Mode 1, the title popup,
 * closes the popup, shows the tapped title and, if the network is up, makes that title the current
 * category and reloads its child list behind a spinner. Mode 2 opens the article-list screen for
 * the tapped child. Any other mode ignores taps.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.HelperBean;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.List;

class HelperTypeItemClickListener implements OnItemClickListener {
	final HelperTypeActivity activity;

	private int mode = 0;

	private List<HelperBean> helperBeans;

	public HelperTypeItemClickListener(final HelperTypeActivity activity,
			int mode, List helperbeans) {
		this.activity = activity;
		this.mode = mode;
		this.helperBeans = helperbeans;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		if (mode == 1) {
			if (this.activity.popup.isShowing()) {

				this.activity.popup.dismiss();
			}

			// The title changes even when the network is down, while categoryId does not, so the
			// header can name a category whose list was not loaded.
			this.activity.titleView.setText(helperBeans.get(pos).getTitle());

			if (NetworkUtil
					.isNetworkAvailable(this.activity.getApplicationContext())) {

				this.activity.categoryId = helperBeans.get(pos)
						.getCategory_id();

				// A new dialog is made for each tap and stored on the activity, where the response
				// or error listener closes it.
				this.activity.progressDialog = new ProgressDialog(
						this.activity);

				this.activity.progressDialog.setMessage("正在加载...");

				this.activity.progressDialog.setCancelable(false);

				this.activity.progressDialog.setIndeterminate(false);

				this.activity.progressDialog
						.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				this.activity.progressDialog.show();

				Thread loadThread = new Thread(new HelperTypeLoadThread(
						this.activity, 1));
				loadThread.start();
			} else {
				ToastUtil.showToast(this.activity, "请检查网络",
						R.drawable.toast_fail, Toast.LENGTH_SHORT);
			}
		} else if (mode == 2) {

			Intent intent = new Intent(this.activity.getApplicationContext(),
					HelperTypeContentActivity.class);
			intent.putExtra("helperBean", helperBeans.get(pos));
			this.activity.startActivity(intent);
			this.activity.applyEnterTransition();
		}

	}

}
