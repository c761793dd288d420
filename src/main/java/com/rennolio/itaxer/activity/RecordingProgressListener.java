/*
 * Hands a finished recording to the chat screen. It stores the content and posts a what-20 message
 * to the activity's handler, carrying the length in whole seconds as text.
 */
package com.rennolio.itaxer.activity;

import android.os.Message;

import com.rennolio.itaxer.audiorecorder.RecordCallback;

class RecordingProgressListener implements RecordCallback {
	final EChatOnlineActivity activity;
	
	RecordingProgressListener(final EChatOnlineActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onRecordFinished(String content, int duration) {
		if (!"".equals(content) || duration != -1) {		
			activity.content = content;
			// 将音频长度传入消息处理函数handler
			Message msg_time = new Message();
			msg_time.what = 20;
			// Lengths are in milliseconds, raised to at least one second and rounded up, so 300 ms
			// sends "1" and 2500 ms sends "3".
			duration = (duration < 1000) ? 1000 : duration;
			Integer seconds = (int) Math.ceil(duration / 1000.0);
			msg_time.obj = String.valueOf(seconds.intValue());
			activity.handler.sendMessage(msg_time);
		}
		
	}

}
