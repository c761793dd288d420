package com.rennolio.itaxer.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.rennolio.itaxer.OnItemActionListener;
import com.rennolio.itaxer.bean.ChatMsg;

/**
 * A new MediaPlayer is made on every action, including "stop". So stop acts on the fresh player,
 * not on the one that is playing.
 */
class ChatVoicePlayListener implements OnItemActionListener {
	final ChatOnlineActivity activity;

	ChatVoicePlayListener(ChatOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemAction(View parentView, String buttonAction, int parentPosition, int itemPosition) {
		// create() returns null for an unplayable URI; the next line would then throw.
		activity.mediaPlayer = MediaPlayer.create(activity.getApplicationContext(), Uri.parse(((ChatMsg) activity.chatMsgs.get(parentPosition)).getContent()));
		activity.mediaPlayer.setOnCompletionListener(new ChatPlaybackListener(activity));
		if ("play".equals(buttonAction)) {
			activity.mediaPlayer.seekTo(0);
			activity.mediaPlayer.start();
		} else if ("stop".equals(buttonAction)) {
			activity.mediaPlayer.stop();
		}
	}

}
