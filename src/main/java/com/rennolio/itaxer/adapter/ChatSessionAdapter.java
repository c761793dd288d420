package com.rennolio.itaxer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.Marker;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.TaxchatAccountBean;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.BitmapUtil;
import com.rennolio.itaxer.util.DateUtil2;

import java.util.List;

/**
 * Chat session list showing name, unread count, latest title, time and icon per session.
 */
public class ChatSessionAdapter extends BaseAdapter {
	private List<TaxchatAccountBean> sessions = null;
	private Context context;
	private Marker listener;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	private EtaxApplication app;

	public ChatSessionAdapter(Context context,
			List<TaxchatAccountBean> sessions, Marker listener) {
		this.context = context;
		this.sessions = sessions;
		app = (EtaxApplication) context.getApplicationContext();
		this.listener = listener;

		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.decodingOptions(BitmapUtil.getDecodingOptions())
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnLoading(R.drawable.default_avatar)
				.displayer(new RoundedBitmapDisplayer(0)).build();
	}

	/**
	 * 刷新消息记录
	 * 
	 * @param sessions
	 */
	public void setSessions(List<TaxchatAccountBean> sessions) {
		this.sessions = sessions;
		this.notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		TaxchatAccountBean session = sessions.get(position);
		ChatSessionHolder holder = null;

		if (convertView == null) {
			holder = new ChatSessionHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_chat_session, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.session_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.session_time);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.article_title);
			holder.unreadView = (TextView) convertView
					.findViewById(R.id.unread_nums_text);
			holder.iconView = (ImageView) convertView.findViewById(R.id.session_head);
			convertView.setTag(holder);
		} else {
			holder = (ChatSessionHolder) convertView.getTag();
		}
		
		holder.nameView.setText(sessions.get(position).getName());

		int unreadCount = sessions.get(position).getUnreadCount();
		// Zero hides the badge; any other count, even negative, is shown.
		if (unreadCount != 0) {
			holder.unreadView.setVisibility(View.VISIBLE);
			holder.unreadView.setText(String.valueOf(unreadCount));
		} else {
			holder.unreadView.setVisibility(View.GONE);
		}

		String text = sessions.get(position).getTitle();
		// The literal string "null" is treated the same as empty, hiding the title.
		if (TextUtils.isEmpty(text) || "null".equals(text)) {
			holder.titleView.setVisibility(View.GONE);
		} else {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(text);
		}

		String timeStr = sessions.get(position).getTime();
		// Time must be a numeric epoch string; a non-numeric value makes parseLong throw. Empty or
		// "null" leaves recycled time text.
		if (!TextUtils.isEmpty(timeStr) && !"null".equals(timeStr)) {
			holder.timeView.setText(DateUtil2.formatTime(Long.parseLong(timeStr)));
		}

		String url = sessions.get(position).getIcon();
		// Any URL containing "null" is skipped, which also leaves the previous row's image in a
		// recycled view.
		if (!TextUtils.isEmpty(url) && !url.contains("null")) {
			url = UrlBuilder.buildUrl(app.getDomain(), url);
			imageLoader.displayImage(url, holder.iconView, displayOptions);
		}

		return convertView;
	}

}
