package com.rennolio.itaxer.activity;

import android.os.Handler;
import android.os.Message;

import com.rennolio.itaxer.util.ProgressDialogHelper;

class FeedbackDetailHandler extends Handler {
 final UcenterMyFeedbackDetailActivity activity;

 FeedbackDetailHandler(UcenterMyFeedbackDetailActivity activity) {
  this.activity = activity;
 }

 @Override
 public void handleMessage(Message msg) {
  ProgressDialogHelper.dismissDialog(activity.progressDialog);
  
  if (msg.what == 1) {
   activity.showDetail();
  }
 }
}
