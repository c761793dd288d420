package com.rennolio.itaxer.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.activity.MessageCompanyListViewActivity;
import com.rennolio.itaxer.bean.MessageBean;

import java.util.List;

/**
 * Opens the company message list for a tapped row, passing that row's MessageBean from the list
 * given at construction. It asks the fragment's adapter to redraw and starts the activity with a
 * right-to-left slide.
 */
class MessageListItemClickListener implements AdapterView.OnItemClickListener {

	final MessageFragment fragment;

	/**
	 * This holds the list reference passed in, so changes the fragment makes to that same list
	 * object are seen here.
	 */
	private List<MessageBean> messages;

	public MessageListItemClickListener(MessageFragment fragment, List<MessageBean> data) {
		this.fragment = fragment;
		messages = data;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		// position indexes messages directly, so messages must be the same list, in the same order,
		// that the adapter displays.
		MessageBean data = messages.get(position);
		// An out-of-range position has already thrown in messages.get before this point.
		fragment.messageAdapter.notifyDataSetChanged();
		Intent intent = new Intent(fragment.getActivity(), MessageCompanyListViewActivity.class);
		intent.putExtra("messageBean", data);
		fragment.startActivity(intent);
		fragment.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
