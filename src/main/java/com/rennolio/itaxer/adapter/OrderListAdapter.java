/*
 * List adapter for order records. Each row shows the order's tax name, number, taxer, booking
 * time, service and order time, and then an icon, a label and an evaluation text chosen by the
 * order's state code. getView reuses rows through an OrderListViewHolder in the view tag. It also
 * gives each row's map button an OrderMapClickListener carrying that row's order.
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

public class OrderListAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private Context context;

    /**
     * The initial empty list is replaced by the constructor's argument, which is kept by
     * reference.
     */
    private List<OrderBean> orders = new ArrayList<OrderBean>();

    /**
     * Overwritten on every bind. Each listener captures the value at bind time, so later binds
     * don't change it.
     */
    private OrderBean currentOrder;

    public OrderListAdapter(Context context, List<OrderBean> orders) {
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

        OrderListViewHolder holder;
        if (convertView == null) {
            holder = new OrderListViewHolder(this);
            convertView = inflater.inflate(R.layout.order_list_item_layout, null);
            holder.taxNameView = (TextView) convertView.findViewById(R.id.tv_order_list_taxname);
            holder.orderNoView = (TextView) convertView.findViewById(R.id.tv_order_no);
            holder.taxerView = (TextView) convertView.findViewById(R.id.tv_order_taxer_value);
            holder.bookTimeView = (TextView) convertView.findViewById(R.id.tv_order_book_time);
            holder.serviceView = (TextView) convertView.findViewById(R.id.tv_order_service);
            holder.orderTimeView = (TextView) convertView.findViewById(R.id.tv_order_time_value);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_order_state);
            holder.evaluateView = (TextView) convertView.findViewById(R.id.tv_order_evaluate_status);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_order_state);
            holder.actionView = (ImageView) convertView.findViewById(R.id.iv_order_right_arrow);
            holder.mapButton = (ImageView) convertView.findViewById(R.id.iv_tax_location);
            convertView.setTag(holder);
        } else {
            holder = (OrderListViewHolder) convertView.getTag();
        }

        // The six text fields are set on every bind, so a reused row never keeps another order's
        // values in them.
        currentOrder = orders.get(position);
        holder.taxNameView.setText(currentOrder.getTax_name());
        holder.orderNoView.setText(currentOrder.getOrderNo());
        holder.bookTimeView.setText(currentOrder.getOrderTimebook());
        holder.serviceView.setText(currentOrder.getOrderService());
        holder.orderTimeView.setText(currentOrder.getOrderTime());
        holder.taxerView.setText(currentOrder.getOrderTaxer());

        // A null state throws NullPointerException, because equals is called on it. A state
        // outside "1" to "6" sets none of the icon, label or visibility, so a reused row keeps its
        // previous order's values.
        if (currentOrder.getOrderState().equals("1")) {
            holder.stateIcon.setImageResource(R.drawable.off_business);
            holder.stateView.setText("去办理");
            holder.evaluateView.setVisibility(View.GONE);
            holder.actionView.setVisibility(View.VISIBLE);
        } else if (currentOrder.getOrderState().equals("2")) {
            holder.stateIcon.setImageResource(R.drawable.off_evaluate);
            holder.stateView.setText("去评价");
            holder.evaluateView.setVisibility(View.GONE);
            holder.actionView.setVisibility(View.VISIBLE);
        } else if (currentOrder.getOrderState().equals("3")) {
            holder.stateIcon.setImageResource(R.drawable.ic_read);
            holder.stateView.setText("已评价");
            // In state "3", an evaluate_status other than "1", "2" or "3" leaves the evaluation
            // text from the row's earlier use.
            if (currentOrder.getEvaluate_status().equals("1")) {
                holder.evaluateView.setText("非常满意");
            } else if (currentOrder.getEvaluate_status().equals("2")) {
                holder.evaluateView.setText("一般");
            } else if (currentOrder.getEvaluate_status().equals("3")) {
                holder.evaluateView.setText("不满意 ");
            }
            // Only state "3" makes the evaluation view visible and hides the arrow.
            holder.evaluateView.setVisibility(View.VISIBLE);
            holder.actionView.setVisibility(View.GONE);
        } else if (currentOrder.getOrderState().equals("4")) {
            holder.stateIcon.setImageResource(R.drawable.off_expired);
            holder.stateView.setText("已过期");
            holder.evaluateView.setVisibility(View.GONE);
            holder.actionView.setVisibility(View.VISIBLE);
        } else if (currentOrder.getOrderState().equals("5")) {
            holder.stateIcon.setImageResource(R.drawable.off_cancel);
            holder.stateView.setText("已取消");
            holder.evaluateView.setVisibility(View.GONE);
            holder.actionView.setVisibility(View.VISIBLE);
        } else if (currentOrder.getOrderState().equals("6")) {
            holder.stateIcon.setImageResource(R.drawable.ic_discard);
            holder.stateView.setText("已作废");
            holder.evaluateView.setVisibility(View.GONE);
            holder.actionView.setVisibility(View.VISIBLE);
        }

        // Every bind sets a new listener, replacing the one from the row's previous position.
        holder.mapButton.setOnClickListener(new OrderMapClickListener(OrderListAdapter.this, currentOrder));
        return convertView;
    }

}
