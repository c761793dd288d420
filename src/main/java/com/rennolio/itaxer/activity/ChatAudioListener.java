package com.rennolio.itaxer.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.rennolio.itaxer.OnItemActionListener;

/**
 * Releases the current player and builds a new one for the tapped message's content on play, and
 * stops the current player on stop.
 */
class ChatAudioListener implements OnItemActionListener {

	private final ChatHistoryActivity activity;
	
	ChatAudioListener(ChatHistoryActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemAction(View view, String action, int groupPosition,
			int childPosition) {
		if ("play".equals(action)) {
			if (activity.mediaPlayer != null) {
				activity.mediaPlayer.release();
			}
			// MediaPlayer.create returns null when the content cannot be opened.
			activity.mediaPlayer = MediaPlayer.create(activity
					.getApplicationContext(), Uri
					.parse(activity.chatMsgList.get(groupPosition).getContent()));
			if (activity.mediaPlayer == null) {
				return;
			}
			activity.mediaPlayer
					.setOnCompletionListener(new ChatHistoryPlaybackListener(activity));
			activity.mediaPlayer.seekTo(0);
			activity.mediaPlayer.start();
		} else if ("stop".equals(action)) {
			// This stops the player started by the last play action.
			if (activity.mediaPlayer != null) {
				activity.mediaPlayer.stop();
			}
		}
	}

}
