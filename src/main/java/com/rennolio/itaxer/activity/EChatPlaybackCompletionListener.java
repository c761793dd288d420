/*
 * When voice playback finishes, it refreshes the chat list adapter and scrolls the list to its
 * last row.
 */
package com.rennolio.itaxer.activity;

import android.media.MediaPlayer;

class EChatPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	final EChatOnlineActivity activity;

	EChatPlaybackCompletionListener(EChatOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.adapter.notifyDataSetChanged();
		activity.chatList.setSelection(activity.chatList.getCount() - 1);
	}
}
