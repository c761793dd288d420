/*
 * Opens ShowWebImageActivity for a tapped chat image. It passes the content of the chat message at
 * the bound position as the "image" extra and starts the activity from the adapter's context.
 */
package com.rennolio.itaxer.adapter;

import android.content.Intent;
import android.view.View;

import com.rennolio.itaxer.activity.ShowWebImageActivity;

class ChatImageClickListener implements View.OnClickListener {
	final ChatAdapter adapter;
	private final int position;

	ChatImageClickListener(ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				ShowWebImageActivity.class);
		intent.putExtra("image", adapter.chatMsgs.get(position)
				.getContent());
		adapter.context.startActivity(intent);
	}
}
