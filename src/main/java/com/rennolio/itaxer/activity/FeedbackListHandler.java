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
  activity.pullToRefreshView.onRefreshComplete();
 }
}
