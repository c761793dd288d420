/*
 * Hands a finished voice recording to the chat screen: it stores the path as pendingContent and
 * sends message 20 carrying the duration in whole seconds.
 */
package com.rennolio.itaxer.activity;

import android.os.Message;

import com.rennolio.itaxer.audiorecorder.RecordCallback;

class VoiceRecordListener implements RecordCallback {

    final ChatOnlineActivity chatActivity;
    
    VoiceRecordListener(ChatOnlineActivity activity) {
        chatActivity = activity;
    }

    @Override
    public void onRecordFinished(String filePath, int duration) {
        if (!"".equals(filePath) || duration != -1) {
            chatActivity.pendingContent = filePath;
            Message msg = new Message();
            msg.what = 20;
            // Anything under one second counts as one. For example, 2300 ms gives ceil(2.3) = 3,
            // and 400 ms gives 1.
            if (duration < 1000) {
                duration = 1000;
            }
            // 录音时长向上取整为秒
            int roundSecond = (int) Math.ceil(duration / 1000.0);
            msg.obj = String.valueOf(roundSecond);
            chatActivity.handler.sendMessage(msg);
        }
    }
}
