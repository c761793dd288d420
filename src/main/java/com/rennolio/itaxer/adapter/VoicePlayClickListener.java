package com.rennolio.itaxer.adapter;

import android.view.View;
import android.widget.ImageView;

import com.rennolio.itaxer.R;

/** 
 * 聊天界面语音的监听器
 */
class VoicePlayClickListener implements View.OnClickListener{

	final ChatAdapter adapter;
	private final int position;
	private final VoiceViewHolder holder;

	VoicePlayClickListener(ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
		this.holder = adapter.holder;
	}
	@Override
	public void onClick(View v) {
		// Reads the holder of the row this listener was bound to, so state follows the row that
		// was clicked.
		if (holder.playing) {
			((ImageView) v).setBackgroundResource(R.drawable.audio_play_default);
			adapter.listener.onItemAction(v, "stop", position, 0);
		}else {
			((ImageView) v).setBackgroundResource(R.drawable.audio_play_default_for_white);
			adapter.listener.onItemAction(v, "play", position, 0);
		}
		// Flipped after the call so the next click sends the opposite action.
		holder.playing = !holder.playing;
	}

}
