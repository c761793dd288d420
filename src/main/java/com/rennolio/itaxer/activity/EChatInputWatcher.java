/*
 * Watches the chat input box and, after each edit, switches the send button between two modes:
 * with any text it shows the send background and the label 发送 (send); when the box is empty it
 * shows the recorder background and no label.
 */
package com.rennolio.itaxer.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.rennolio.itaxer.R;

class EChatInputWatcher implements TextWatcher {

	final EChatOnlineActivity activity;

	EChatInputWatcher(EChatOnlineActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			// hasTypedText tells the click handler whether to send text or start recording.
			activity.hasTypedText = true;
			activity.sendButton.setBackgroundResource(R.drawable.send_bg_nor);
			activity.sendButton.setText("发送");
		} else {
			activity.hasTypedText = false;
			activity.sendButton.setBackgroundResource(R.drawable.soundrecorder);
			activity.sendButton.setText("");
		}
	}
}
