package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rennolio.itaxer.R;

class UnreadChatItemClickListener implements AdapterView.OnItemClickListener {
 final UnreadChatMsgListActivity activity;

 UnreadChatItemClickListener(UnreadChatMsgListActivity activity) {
  this.activity = activity;
 }

 @Override
 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  String sessionId = activity.sessions.get(position).getSessionId();
  Intent intent = new Intent(activity.getApplicationContext(), ChatHistoryActivity.class);
  intent.putExtra("session_id", sessionId);
  activity.startActivity(intent);
  activity.overridePendingTransition(R.anim.in, R.anim.out);
 }
}
