/*
 * Fills the notify detail screen from the server's JSON reply. A code of 0 reloads the message
 * list, copies the reply into a CompanyBean, shows its time, title and HTML content, and refreshes
 * the message adapter. Any other code shows the server's message as a toast.
 */
package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.rennolio.itaxer.bean.CompanyBean;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.ui.MessageFragment;
import com.rennolio.itaxer.util.DateUtil2;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONObject;

class CompanyDetailResponseListener implements Response.Listener {
	final MessageCompanyContentActivity activity;

	CompanyDetailResponseListener(MessageCompanyContentActivity activity) {
		this.activity =activity;
	}

	public void onResponse(JSONObject response) {

		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}

		// optInt returns -1 when code is missing, so a reply without a code is handled like an
		// error.
		if (response.optInt("code", -1) == 0) {

			if (MessageFragment.instance != null) {
				MessageFragment.instance.reload();
			}


			CompanyBean companyBean = new CompanyBean();
			String pid = response.optString("notify_id");
			companyBean.setNotify_id(pid);
			String title = response.optString("category_title");
			companyBean.setmessageTitle(title);
			String content = response.optString("content");
			// Each occurrence of the /itaxer_global marker in the HTML is replaced with the server
			// base URL built by UrlBuilder. Content without the marker is left as it is.
			if (content.contains("/itaxer_global")) {
				content = content.replaceAll("/itaxer_global", UrlBuilder.buildUrl(activity.app.getServerAddress(), ""));
			}
			companyBean.setmessageDescription(content);
			companyBean.setMessageTime(response.optString("ctime"));

			// ctime must be a numeric string. A missing ctime comes back from optString as an
			// empty string, and Long.parseLong then throws NumberFormatException.
			activity.timeLabel.setText(DateUtil2.formatTimestamp(Long.parseLong(companyBean.getMessageTime()))+"");
			activity.titleLabel.setText(companyBean.getmessageTitle());
			activity.webView.loadDataWithBaseURL(null, companyBean.getmessageDescription(), "text/html", "UTF-8", null);

			// The adapter is notified only when both the fragment instance and its adapter exist.
			if (MessageFragment.instance != null && MessageFragment.instance.messageAdapter != null) {
				MessageFragment.instance.messageAdapter.notifyDataSetChanged();
			}
		}else {
			String message = response.optString("message");
			ToastUtil.showToast(activity, message);
		}
	}

	/**
	 * Volley calls this raw overload. It casts to JSONObject, so any other response type throws
	 * ClassCastException.
	 */
	@Override
	public void onResponse(Object response) {
		onResponse((JSONObject) response);
	}
}
