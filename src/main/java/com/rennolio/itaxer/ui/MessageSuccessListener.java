package com.rennolio.itaxer.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response.Listener;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.activity.MainActivity;
import com.rennolio.itaxer.adapter.MessageAdapter;
import com.rennolio.itaxer.bean.MessageBean;
import com.rennolio.itaxer.util.MyListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Volley success callback for the bound-taxpayer list. It rebuilds the fragment's message area
 * from the response.
 */
class MessageSuccessListener implements Listener<JSONObject> {

	final MessageFragment fragment;

	MessageSuccessListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Parse the message bound list
	 * 
	 * @param response
	 */
	public void parseBoundList(JSONObject response) {
		// A missing code reads as -1, so only an explicit code 0 is handled. Any other response
		// leaves the current list and views untouched.
		int code = response.optInt("code", -1);
		if (code == 0) {//successfully get the bound list
			// The list is replaced before the empty check. An empty or missing items array
			// therefore leaves an empty list behind while the views stay as they were.
			fragment.messages = new ArrayList<MessageBean>();
			JSONArray jsItems = response.optJSONArray("items");
			if (jsItems == null || jsItems.length() == 0) return;
			// unreadCount ends as the sum of unread_count over all items, e.g. counts 2, 0 and 5
			// give 7.
			fragment.unreadCount = 0;
			for (int i = 0; i < jsItems.length(); i++) {
				MessageBean bean = new MessageBean();
				JSONObject curItem = (JSONObject) jsItems.opt(i);
				String tax_id = curItem.optString("taxpayer_id");
				String company_name = curItem.optString("company_name");
				int messageCount = curItem.optInt("unread_count");
				fragment.unreadCount += messageCount;
				bean.setTaxpayer_id(tax_id);
				bean.setMessageBindingTaxPerson(company_name);
				bean.setMessageCount(messageCount);
				fragment.messages.add(bean);
			}
			// This runs after the loop, so the badge sees the finished counts.
			MainActivity.instance.refreshMessageBadge();
			// A single entry with no company name takes the banner path. Every other shape of list
			// is shown through the list view.
			if (fragment.messages.size() == 1 && TextUtils.isEmpty(fragment.messages.get(0).getMessageBindingTaxPerson())) {
				//未绑定,已绑定无消息
				if (fragment.messages.get(0).getMessageCount() == 0) {//已绑定无消息
					fragment.container.removeAllViews();
					View notBoundMessegesBanner = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.message_no_bound_banner, null);
					fragment.bannerImage = (ImageView) notBoundMessegesBanner.findViewById(R.id.msg_banner_image);
					fragment.bannerLayout = (RelativeLayout) notBoundMessegesBanner.findViewById(R.id.msg_banner_layout);
					fragment.emptyText = (TextView) notBoundMessegesBanner.findViewById(R.id.msg_send_count);
					fragment.container.addView(notBoundMessegesBanner);
					fragment.bannerLayout.setOnClickListener(new MessageBannerClick(fragment));
					fragment.bannerImage.setOnClickListener(new MessageBannerClick(fragment));
					fragment.emptyText.setVisibility(View.GONE);
				} else {
					//已绑定
					fragment.bannerLayout.setOnClickListener(new MessageBannerClick(fragment));
					// This branch reads the count view from rootView and reuses the current
					// bannerLayout, so both must already be in place.
					fragment.emptyText = (TextView) fragment.rootView.findViewById(R.id.msg_send_count);
					fragment.emptyText.setVisibility(View.VISIBLE);
					fragment.emptyText.setText(fragment.messages.get(0).getMessageCount() + "");
					fragment.emptyText.setText(String.valueOf(fragment.messages.get(0).getMessageCount()));
				}
			} else {
				//有多条已绑定消息
				fragment.container.removeAllViews();
				View messageListView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.message_bound_list_view, null);
				fragment.container.addView(messageListView);
				fragment.messageListView = (MyListView) messageListView.findViewById(R.id.message_binding_listview);
				fragment.messageAdapter = new MessageAdapter(fragment.getActivity(), fragment.messages);
				fragment.messageListView.setAdapter(fragment.messageAdapter);
				// The click listener gets the same list the adapter shows, so a tapped position
				// maps to the right bean.
				fragment.messageListView.setOnItemClickListener(new MessageListItemClickListener(fragment, fragment.messages));
			}
		}
	}

	@Override
	public void onResponse(JSONObject response) {
		parseBoundList(response);
	}
}
