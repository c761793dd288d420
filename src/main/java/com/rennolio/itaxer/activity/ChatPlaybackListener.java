/*
 * When a voice clip finishes playing, refreshes the chat list so its rows redraw, then scrolls to
 * the last row.
 */
package com.rennolio.itaxer.activity;

import android.media.MediaPlayer;

class ChatPlaybackListener implements MediaPlayer.OnCompletionListener {

    final ChatOnlineActivity chatActivity;
    
    ChatPlaybackListener(ChatOnlineActivity activity) {
        chatActivity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        chatActivity.chatAdapter.notifyDataSetChanged();
        
        chatActivity.chatListView.setSelection(chatActivity.chatListView.getCount() - 1);
    }
}
