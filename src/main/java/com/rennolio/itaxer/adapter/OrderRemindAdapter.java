/*
 * List adapter for order reminders. Each row shows a title, a time and a status icon chosen by the
 * reminder's status code. getView reuses rows through an OrderRemindViewHolder stored in the view
 * tag.
 */
package com.rennolio.itaxer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

public class OrderRemindAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private Context context;

    private List<OrderBean> reminds = new ArrayList<OrderBean>();

    /**
     * Overwritten on every bind and read only inside getView.
     */
    private OrderBean currentRemind;

    public OrderRemindAdapter(Context context, List<OrderBean> reminds) {
        this.context = context;
        this.reminds = reminds;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return reminds.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem gives null and getItemId gives 0 for every row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderRemindViewHolder holder;
        if (convertView == null) {
            holder = new OrderRemindViewHolder(this);
            convertView = inflater.inflate(R.layout.order_remind_item, null);

            holder.titleView = (TextView) convertView.findViewById(R.id.tv_order_remind_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_order_remind_time);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_order_remind_right_arrow);
            convertView.setTag(holder);
        } else {
            holder = (OrderRemindViewHolder) convertView.getTag();
        }

        currentRemind = reminds.get(position);
        holder.titleView.setText(currentRemind.getOrderRemindTitle());
        // Appending "" turns the time into a String. A null reference shows as the text "null".
        holder.timeView.setText(currentRemind.getOrderTime() + "");

        // Statuses "1" to "4" each set a background drawable. Any other code keeps the reused
        // row's previous icon, and a null status throws NullPointerException.
        if (currentRemind.getOrderRemindStatus().equals("1")) {
            holder.statusIcon.setBackgroundResource(R.drawable.ic_msg_not_paid);
        } else if (currentRemind.getOrderRemindStatus().equals("2")) {
            holder.statusIcon.setBackgroundResource(R.drawable.off_cancel);
        } else if (currentRemind.getOrderRemindStatus().equals("3")) {
            holder.statusIcon.setBackgroundResource(R.drawable.ic_msg_no_leader);
        } else if (currentRemind.getOrderRemindStatus().equals("4")) {
            holder.statusIcon.setBackgroundResource(R.drawable.ic_msg_success);
        }

        return convertView;
    }

}
