package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FeedbackListItemClickListener implements AdapterView.OnItemClickListener {
 final UcenterMyFeedbackListActivity activity;

 FeedbackListItemClickListener(UcenterMyFeedbackListActivity activity) {
  this.activity = activity;
 }

 @Override
 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  activity.feedbacks.get(position - 1).setIsUnread(1);
  activity.adapter.setFeedbacks(activity.feedbacks);
  Intent intent = new Intent(activity, UcenterMyFeedbackDetailActivity.class);
  intent.putExtra("opinion_id", activity.feedbacks.get(position - 1).getId());
  intent.putExtra("category_name", activity.feedbacks.get(position - 1).getCategoryName());
  activity.startActivity(intent);
 }
}
