package com.rennolio.itaxer.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.activity.MessageCompanyListViewActivity;
import com.rennolio.itaxer.activity.UserCenterBoundTaxerActivity;

/**
 * Handles clicks on the message screen. A click on the banner opens the company message list and
 * passes the first loaded message if there is one. Any other view opens the taxpayer binding
 * screen when a phone number is stored, and shows the fragment's popup when it is not.
 */
class MessageBannerClick implements View.OnClickListener {

	final MessageFragment fragment;

	MessageBannerClick(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.msg_banner_layout) {//查看发送的消息
			Intent intent = new Intent(fragment.getActivity(), MessageCompanyListViewActivity.class);
			// With no messages loaded, the activity starts without a messageBean extra.
			if (fragment.messages != null && fragment.messages.size() != 0) {
				intent.putExtra("messageBean", fragment.messages.get(0));
			}
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		} else {

			// isEmpty is true for both a null and an empty value, so a missing userTelephone also
			// leads to the popup.
			if (TextUtils.isEmpty(fragment.preferences.getValue("userTelephone"))) {
				fragment.showPopup();
			} else {
				//绑定纳税人
				Intent intent = new Intent(fragment.getActivity(), UserCenterBoundTaxerActivity.class);
				intent.putExtra("flag", "0");
				intent.putExtra("tag", "1");
				fragment.startActivity(intent);
				fragment.getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			}
		}
	}
}
