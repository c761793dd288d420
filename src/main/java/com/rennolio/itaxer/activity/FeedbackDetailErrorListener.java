package com.rennolio.itaxer.activity;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

class FeedbackDetailErrorListener implements Response.ErrorListener {
 final UcenterMyFeedbackDetailActivity activity;

 FeedbackDetailErrorListener(UcenterMyFeedbackDetailActivity activity) {
  this.activity = activity;
 }

 @Override
 public void onErrorResponse(VolleyError error) {
  Message msg = new Message();
  msg.what = 0;
  activity.handler.sendMessage(msg);
  ProgressDialogHelper.showNetworkError(activity.getApplicationContext(), error);
  LogUtil.log("ysyc", "error");
 }
}
