/*
 * Binds MessageBean entries to chatlist_item rows, showing the bound tax person as the title plus
 * an unread count and badge. A zero count hides both the count and the badge. A nonzero count
 * shows both, in smaller text once it has two digits. The bottom divider is hidden on the last row
 * only. Views are reused through a ChatViewHolder stored as the tag.
 */
package com.rennolio.itaxer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<MessageBean> messages = new ArrayList<MessageBean>();

	public MessageAdapter(Context context, List<MessageBean> messages) {
		this.context = context;
		this.messages = messages;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0 for every position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatViewHolder holder = null;
		if (convertView == null) {
			// The holder is built with this adapter, and its view fields are filled here before it
			// is stored as the tag.
			holder = new ChatViewHolder(this);
			convertView = inflater.inflate(R.layout.chatlist_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.item_chat_title);
			holder.countView = (TextView) convertView
					.findViewById(R.id.messageCount);
			holder.unreadBadgeView = (ImageView) convertView
					.findViewById(R.id.iv_unread_badge);
			holder.dividerView = (ImageView) convertView
					.findViewById(R.id.v_bottom_divider);
			convertView.setTag(holder);
		} else {
			holder = (ChatViewHolder) convertView.getTag();
		}
		MessageBean messageBean = messages.get(position);
		// For a null entry, the title, count and badge keep whatever a recycled view held. Only
		// the divider is still updated.
		if (messageBean != null) {
			// Visibility is set in both branches because recycled rows keep earlier state.
			if (messageBean.getMessageCount() == 0) {
				holder.countView.setVisibility(View.GONE);
				holder.unreadBadgeView.setVisibility(View.GONE);
			} else {
				holder.unreadBadgeView.setVisibility(View.VISIBLE);
				holder.countView.setVisibility(View.VISIBLE);
				// Counts above 9 use 12dip text and smaller counts use 13dip, so 10 is drawn
				// smaller than 9. Appending "" turns the int into text, because setText with a
				// bare int is read as a resource id.
				if (messageBean.getMessageCount() > 9) {
					holder.countView.setText(messages.get(position)
							.getMessageCount() + "");
					holder.countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
							12);
				} else {
					holder.countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
							13);
					holder.countView.setText(messages.get(position)
							.getMessageCount() + "");
				}
			}
			holder.titleView.setText(messageBean.getMessageBindingTaxPerson());
		}
		// Only the last row drops its divider. For example, with 5 messages, position 4 hides it
		// and positions 0 to 3 show it.
		if (this.getCount() - 1 == position) {
			holder.dividerView.setVisibility(View.GONE);
		} else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
