package com.rennolio.itaxer.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.rennolio.itaxer.OnItemActionListener;

/**
 * A new MediaPlayer is made on every action except "stop", which acts on the player
 * that is playing.
 */
class ChatVoicePlayListener implements OnItemActionListener {
	final ChatOnlineActivity activity;

	ChatVoicePlayListener(ChatOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemAction(View parentView, String buttonAction, int parentPosition, int itemPosition) {
		if ("stop".equals(buttonAction)) {
			if (activity.mediaPlayer != null) {
				activity.mediaPlayer.stop();
			}
			return;
		}
		if (activity.mediaPlayer != null) {
			activity.mediaPlayer.release();
		}
		// create() returns null for an unplayable URI.
		activity.mediaPlayer = MediaPlayer.create(activity.getApplicationContext(), Uri.parse(activity.chatMsgs.get(parentPosition).getContent()));
		if (activity.mediaPlayer == null) {
			return;
		}
		activity.mediaPlayer.setOnCompletionListener(new ChatPlaybackListener(activity));
		if ("play".equals(buttonAction)) {
			activity.mediaPlayer.seekTo(0);
			activity.mediaPlayer.start();
		}
	}

}
