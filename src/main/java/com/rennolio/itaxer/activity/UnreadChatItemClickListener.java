package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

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
  activity.overridePendingTransition(2130968588, 2130968589);
 }
}
