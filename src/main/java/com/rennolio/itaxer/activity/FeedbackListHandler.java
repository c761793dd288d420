package com.rennolio.itaxer.activity;

import android.os.Handler;
import android.os.Message;

import com.rennolio.itaxer.util.ProgressDialogHelper;

class FeedbackListHandler extends Handler {
 final UcenterMyFeedbackListActivity activity;

 FeedbackListHandler(UcenterMyFeedbackListActivity activity) {
  this.activity = activity;
 }

 @Override
 public void handleMessage(Message msg) {
  ProgressDialogHelper.dismissDialog(this.activity.progressDialog);
  if (msg.what == 1) {
   activity.showList();
  }
  // a failed load-more gives its page back, so the next pull-up asks for it again
  if (msg.what == 0 && activity.pullToRefreshView.isFooterShown()) {
   activity.pageNumber--;
  }
  activity.pullToRefreshView.onRefreshComplete();
 }
}
