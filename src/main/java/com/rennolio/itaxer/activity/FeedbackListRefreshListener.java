package com.rennolio.itaxer.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.h;

class FeedbackListRefreshListener implements h<ListView> {
 final UcenterMyFeedbackListActivity activity;

 FeedbackListRefreshListener(UcenterMyFeedbackListActivity activity) {
  this.activity = activity;
 }

 @Override
 public void a(PullToRefreshBase<ListView> refreshView) {
  // one pull direction reloads from the first page, the other loads the next page
  if (refreshView.m()) {
   activity.pageNumber = 1;
   activity.requestList();
  } else if (refreshView.n()) {
   activity.pageNumber = activity.pageNumber + 1;
   activity.requestList();
  }
 }
}
