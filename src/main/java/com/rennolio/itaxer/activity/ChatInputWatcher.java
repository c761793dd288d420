/*
 * Switches the chat send button between two modes as the input changes. Non-empty text sets
 * sendAsText and shows a green button labelled for sending. Empty text clears the flag and the
 * label and restores the attachment-style background. Only afterTextChanged acts.
 */
package com.rennolio.itaxer.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.rennolio.itaxer.R;

class ChatInputWatcher implements TextWatcher {
	final ChatOnlineActivity activity;

	ChatInputWatcher(ChatOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			activity.sendAsText = true;
			activity.sendButton.setBackgroundResource(R.drawable.green_btn_selected_bg);
			activity.sendButton.setText("发送"); //在编辑框中输入了字符   
		} else {
			activity.sendAsText = false;
			activity.sendButton.setBackgroundResource(R.drawable.attachment_btn_bg);
			activity.sendButton.setText("");  //删除掉编辑框中的全部字符
		}
	}
}
