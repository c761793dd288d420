package com.rennolio.itaxer.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.rennolio.itaxer.OnItemActionListener;

/**
 * Plays or stops the voice message at the given index, using its content as the media URI.
 */
class EChatVoicePlayerListener implements OnItemActionListener {

	final EChatOnlineActivity activity;

	EChatVoicePlayerListener(EChatOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemAction(View item, String action, int index, int innerIndex) {
		// The current player is released before a new one is created, and "stop" stops the one
		// already playing.
		if (activity.mediaPlayer != null) {
			if ("stop".equals(action)) {
				activity.mediaPlayer.stop();
			}
			activity.mediaPlayer.release();
			activity.mediaPlayer = null;
		}
		if ("stop".equals(action)) {
			return;
		}
		activity.mediaPlayer = MediaPlayer.create(
				activity.getApplicationContext(), Uri.parse(activity.messages
						.get(index).getContent()));
		// create() returns null for an unplayable URI.
		if (activity.mediaPlayer == null) {
			return;
		}
		activity.mediaPlayer
		.setOnCompletionListener(new EChatPlaybackCompletionListener(
				activity));
		if ("play".equals(action)) {
			activity.mediaPlayer.seekTo(0);
			activity.mediaPlayer.start();
		}
	}
}
