package com.rennolio.itaxer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.UnreadSessionBean;
import com.rennolio.itaxer.util.DateUtil2;

import java.util.List;

/**
 * Lists unread messages with content and formatted time.
 */
public class UnreadSessionAdapter extends BaseAdapter {
	/**
	 * The holder is a field shared across calls, so only the row being bound at that moment is
	 * valid in it.
	 */
	private UnreadSessionHolder holder = null;
	private LayoutInflater inflater;
	private Context context;
	private List<UnreadSessionBean> sessions;

	public UnreadSessionAdapter(Context context, List<UnreadSessionBean> sessions) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.sessions = sessions;
	}

	@Override
	public int getCount() {
		return sessions.size();
	}

	@Override
	public Object getItem(int position) {
		return sessions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 标签键按位置区分
		if (convertView == null
				|| (holder = (UnreadSessionHolder)convertView
						.getTag(R.drawable.list_item_tag + position)) == null) {
			convertView = inflater.inflate(R.layout.item_unread_session, null);
			holder = new UnreadSessionHolder(this);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.content_text);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.time_text);
			convertView.setTag(R.drawable.list_item_tag + position);
		}

		holder.contentView.setText(sessions.get(position).getContent());
		holder.timeView.setText(DateUtil2.formatDateTime(sessions.get(position).getCtime()));

		return convertView;
	}

}
