package com.rennolio.itaxer.activity;

import android.os.Message;
import android.widget.Toast;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.FeedbackBean;
import com.rennolio.itaxer.bean.parser.FeedbackParser;
import com.rennolio.itaxer.util.ProgressDialogHelper;

import java.util.List;

import org.json.JSONObject;

class FeedbackListResponseListener implements Response.Listener {
 final UcenterMyFeedbackListActivity activity;

 FeedbackListResponseListener(UcenterMyFeedbackListActivity activity) {
  this.activity = activity;
 }

 public void handleResponse(JSONObject response) {
  Message msg = new Message();
  int code = response.optInt("code", -1);
  if (code == 0) {
   if (activity.pageNumber == 1) {
    activity.feedbacks.clear();
   }
   FeedbackParser parser = new FeedbackParser();
   try {
    List<FeedbackBean> feedbacks = parser.listBuilder(response.optJSONArray("items"));
    activity.feedbacks.addAll(feedbacks);
    if (feedbacks.isEmpty() && activity.pullToRefreshView.isFooterShown()) {
     activity.pageNumber--;
    }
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
  if (activity.feedbacks.size() > 9) {
   activity.pullToRefreshView.setMode(Mode.BOTH);
  }
 }

 @Override
 public void onResponse(Object response) {
  this.handleResponse((JSONObject) response);
 }
}
