/*
 * Renders each OrderBean as a row showing its getTax_name value, a status line for the current
 * time slot, and an HTML list of counts for each OrderItem. The counts are windows, in progress,
 * waiting and remaining slots. The row also shows the distance to one decimal with "km". Call
 * buttons report taps to the callback through OrderCallClickListener, and the divider is hidden
 * under the last row.
 */
package com.rennolio.itaxer.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennolio.itaxer.OnItemActionListener;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.OrderBean;
import com.rennolio.itaxer.bean.OrderItem;

import java.text.DecimalFormat;
import java.util.List;

public class OrderListAdapter2 extends BaseAdapter {
	private Context context;
	private List<OrderBean> orders;
	private LayoutInflater inflater;
	/**
	 * Package-visible so OrderCallClickListener can reach it.
	 */
	OnItemActionListener callback;

	public OrderListAdapter2(Context context, List<OrderBean> orders,
			OnItemActionListener callback) {
		this.context = context;
		this.orders = orders;
		inflater = LayoutInflater.from(context);
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderListHolder holder;
		if (convertView == null) {
			holder = new OrderListHolder(this);
			convertView = inflater.inflate(R.layout.layout_order_list_item, null);
			holder.taxNameText = (TextView) convertView.findViewById(R.id.tv_taxName);
			holder.eventsText = (TextView) convertView.findViewById(R.id.tv_events_list);
			holder.callButton = (ImageView) convertView.findViewById(R.id.im_call);
			holder.divider = (ImageView) convertView.findViewById(R.id.im_divide);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
			holder.distanceText = (TextView) convertView.findViewById(R.id.tv_distance);
			convertView.setTag(holder);
		} else {
			holder = (OrderListHolder) convertView.getTag();
		}
		
		holder.taxNameText.setText(orders.get(position).getTax_name());
		
		String events = "";
		// A null event list and an empty one take the same path: the unavailable status text is
		// shown and the events view is hidden.
		if(orders.get(position).getEvents() != null && orders.get(position).getEvents().size() != 0) {
			
			// An empty time, or the literal string "null", counts as no current slot.
			if(TextUtils.isEmpty(orders.get(position).getNowTime()) || orders.get(position).getNowTime().equals("null")) {
				holder.statusText.setText("当前时段不可办理");
			} else {
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("当前时段  " + orders.get(position).getNowTime());
			}
			
			holder.eventsText.setVisibility(View.VISIBLE);
			List<OrderItem> itemList = orders.get(position).getEvents();
			for (OrderItem item : itemList) {
				// Each item adds one line: the reservation name in bold grey, then its four
				// counts, ended by <br>. The whole string is parsed once with Html.fromHtml after
				// the loop.
				events = events + "<font color='#505050'><b>" + item.getReservation_name() + "</b></font>\t\t\t| 窗口数  " +
						item.getWinnum() + " | 正在办理 " + item.getDealnum() + " |等待人数 " +
						item.getWaitnum() + "  | 剩余号源 " + item.getLeftnum() + "<br>";
			}
			holder.eventsText.setText(Html.fromHtml(events));   
		} else {
			holder.statusText.setText("当前时段不可办理");
			holder.eventsText.setVisibility(View.GONE);
		}
		
		// The "0.0" pattern keeps one decimal and at least one integer digit: 3.46 becomes "3.5km"
		// and 0.04 becomes "0.0km".
		DecimalFormat format = new DecimalFormat("0.0");
		String distance = format.format(orders.get(position).getDistance());
		holder.distanceText.setText(distance + "km");
		
		// With 6 orders, only position 5 hides the divider.
		if(getCount() - 1 == position) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		// A new listener on each bind ties the call button to this row's current position.
		holder.callButton.setOnClickListener(new OrderCallClickListener(this, position));
		return convertView;
	}
}
