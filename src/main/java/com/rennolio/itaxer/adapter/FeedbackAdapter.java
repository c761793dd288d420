/*
 * List adapter for FeedbackBean rows showing an unread icon, a bracketed category, a title and a
 * formatted time. setFeedbacks swaps in a new backing list and notifies the list view to redraw.
 * getView reuses rows through a FeedbackViewHolder kept in the view tag.
 */
package com.rennolio.itaxer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.FeedbackBean;
import com.rennolio.itaxer.util.DateUtil2;

import java.util.List;

public class FeedbackAdapter extends BaseAdapter {

    private Context context;

    private List<FeedbackBean> feedbacks;

    public FeedbackAdapter(Context context, List<FeedbackBean> feedbacks) {
        this.context = context;
        this.feedbacks = feedbacks;
    }

    public void setFeedbacks(List<FeedbackBean> feedbacks) {
        this.feedbacks = feedbacks;
        // Without this notification the list view keeps showing rows and a count from the old
        // list.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return feedbacks.size();
    }

    @Override
    public Object getItem(int position) {
        return feedbacks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedbackBean feedback = feedbacks.get(position);
        FeedbackViewHolder holder = null;
        if (convertView == null) {
            holder = new FeedbackViewHolder();
            // Only new rows are inflated; reused rows keep their holder in the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.feedback_ask_message_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_ask_unread);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_ask_msg_time);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_ask_msg_title);
            holder.categoryView = (TextView) convertView.findViewById(R.id.tv_ask_msg_category);
            convertView.setTag(holder);
        } else {
            holder = (FeedbackViewHolder) convertView.getTag();
        }
        // An unread value of 0 shows the icon. Any other value makes it INVISIBLE, which still
        // keeps its space in the row.
        if (feedback.getIsUnread() == 0) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.INVISIBLE);
        }
        // Example: the category "Tax" is shown as 【Tax】.
        holder.categoryView.setText("【" + feedback.getCategoryName() + "】");
        holder.titleView.setText(feedback.getTitle());
        // DateUtil2.formatTime turns the raw time into the displayed text.
        holder.timeView.setText(DateUtil2.formatTime(feedback.getTime()));
        return convertView;
    }

}
