package com.rennolio.itaxer.activity;

import android.os.Message;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.parser.FeedbackParser;
import com.rennolio.itaxer.util.ProgressDialogHelper;

import org.json.JSONObject;

class FeedbackDetailResponseListener implements Response.Listener {
 final UcenterMyFeedbackDetailActivity activity;

 FeedbackDetailResponseListener(UcenterMyFeedbackDetailActivity activity) {
  this.activity = activity;
 }

 public void handleResponse(JSONObject response) {
  Message msg = new Message();
  int code = response.optInt("code", -1);
  if (code == 0) {
   FeedbackParser parser = new FeedbackParser();
   try {
    activity.feedback = parser.builder(response);
    msg.what = 1;
   } catch (AppException e) {
    e.printStackTrace();
    msg.what = 0;
   }
  } else if (code == 10000) {
   msg.what = 0;
   ProgressDialogHelper.showToast(activity.getApplicationContext(),
     activity.getString(R.string.no_records_hint), Toast.LENGTH_SHORT);
  } else {
   msg.what = 0;
  }
  activity.handler.sendMessage(msg);
 }

 @Override
 public void onResponse(Object response) {
  this.handleResponse((JSONObject) response);
 }
}
