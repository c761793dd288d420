package com.rennolio.itaxer.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class FeedbackListRefreshListener implements OnRefreshListener<ListView> {
 final UcenterMyFeedbackListActivity activity;

 FeedbackListRefreshListener(UcenterMyFeedbackListActivity activity) {
  this.activity = activity;
 }

 @Override
 public void onRefresh(PullToRefreshBase<ListView> refreshView) {
  // one pull direction reloads from the first page, the other loads the next page
  if (refreshView.isHeaderShown()) {
   activity.pageNumber = 1;
   activity.requestList();
  } else if (refreshView.isFooterShown()) {
   activity.pageNumber = activity.pageNumber + 1;
   activity.requestList();
  }
 }
}
