package com.rennolio.itaxer.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.rennolio.itaxer.OnItemActionListener;
import com.rennolio.itaxer.bean.ChatMsg;

/**
 * Builds a new player for the tapped message's content every time, whether the action is play or
 * stop.
 */
class ChatAudioListener implements OnItemActionListener {

	private final ChatHistoryActivity activity;
	
	ChatAudioListener(ChatHistoryActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemAction(View view, String action, int groupPosition,
			int childPosition) {
		// MediaPlayer.create returns null when the content cannot be opened, which would fail on
		// the next call.
		activity.mediaPlayer = MediaPlayer.create(activity
				.getApplicationContext(), Uri
				.parse(((ChatMsg) activity.chatMsgList.get(groupPosition)).getContent()));
		activity.mediaPlayer
				.setOnCompletionListener(new ChatHistoryPlaybackListener(activity));
		if ("play".equals(action)) {
			activity.mediaPlayer.seekTo(0);
			activity.mediaPlayer.start();
		} else if ("stop".equals(action)) {
			// This stops the newly created player, not one started earlier, and the field is
			// overwritten on every tap.
			activity.mediaPlayer.stop();
		}
	}

}
