/*
 * List adapter that shows each OrderBean as a tax name, an article title and a content line. It
 * reuses rows through an OrderViewHolder kept in the view tag.
 */
package com.rennolio.itaxer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.OrderBean;

import java.util.List;

public class OrderAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private Context context;

    private List<OrderBean> orders;

    public OrderAdapter(Context context, List<OrderBean> orders) {
        this.context = context;
        this.orders = orders;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem gives null and getItemId gives 0 for every row, so the order can't be read back
        // through these.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (convertView == null) {
            holder = new OrderViewHolder(this);
            convertView = inflater.inflate(R.layout.order_list_item, null);

            holder.taxNameView = (TextView) convertView.findViewById(R.id.tv_order_taxname);
            holder.articleView = (TextView) convertView.findViewById(R.id.tv_order_articletitle);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_order_content);

            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        OrderBean order = orders.get(position);
        // The tax name is shown on the orange_color_light background only when it is non-null.
        // Otherwise the view is GONE and takes no space.
        if (order != null && order.getTax_name() != null) {
            holder.taxNameView.setVisibility(View.VISIBLE);
            holder.taxNameView.setBackgroundColor(context.getResources().getColor(R.color.orange_color_light));
            holder.taxNameView.setText(order.getTax_name());
        } else {
            holder.taxNameView.setVisibility(View.GONE);
        }
        holder.articleView.setText(order.getArticleTitle());
        // Both text views are set on every bind, so no reused row keeps text from a previous
        // order.
        holder.contentView.setText(order.getContent());
        return convertView;
    }

}
