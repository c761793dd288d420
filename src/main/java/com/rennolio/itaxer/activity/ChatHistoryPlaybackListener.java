package com.rennolio.itaxer.activity;

import android.media.MediaPlayer;

class ChatHistoryPlaybackListener implements MediaPlayer.OnCompletionListener {
	final ChatHistoryActivity chatHistoryActivity;
	ChatHistoryPlaybackListener(ChatHistoryActivity chatHistoryActivity) {
		this.chatHistoryActivity = chatHistoryActivity;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		chatHistoryActivity.adapter.notifyDataSetChanged();
		chatHistoryActivity.listView.setSelection(chatHistoryActivity.listView.getCount()-1);
	}
	
}
