package com.rennolio.itaxer.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.rennolio.itaxer.OnItemActionListener;
import com.rennolio.itaxer.bean.EchatMsg;

/**
 * Plays or stops the voice message at the given index, using its content as the media URI.
 */
class EChatVoicePlayerListener implements OnItemActionListener {

	final EChatOnlineActivity activity;

	EChatVoicePlayerListener(EChatOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemAction(View item, String action, int index, int resId) {
		// A new player is created on every action, so "stop" stops this new player and not the one
		// already playing.
		activity.mediaPlayer = MediaPlayer.create(
				activity.getApplicationContext(), Uri.parse(((EchatMsg) activity.messages
						.get(index)).getContent()));
		activity.mediaPlayer
		.setOnCompletionListener(new EChatPlaybackCompletionListener(
				activity));
		if ("play".equals(action)) {
			activity.mediaPlayer.seekTo(0);
			activity.mediaPlayer.start();
		} else if ("stop".equals(action)) {
			activity.mediaPlayer.stop();
		}
	}
}
