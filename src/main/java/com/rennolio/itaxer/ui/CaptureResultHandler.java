/*
 * Handles results posted back to a capture fragment. Every message first dismisses the fragment's
 * progress dialog, then what 1 opens DetectResultActivity for the captured image, and any other
 * code only dismisses.
 */
package com.rennolio.itaxer.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.rennolio.itaxer.activity.DetectResultActivity;
import com.rennolio.itaxer.util.ProgressDialogHelper;

class CaptureResultHandler extends Handler {

	final CaptureValidateFragment fragment;

	CaptureResultHandler(CaptureValidateFragment captureValidateFragment) {
		super();
		fragment = captureValidateFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		ProgressDialogHelper.dismissDialog(fragment.progressDialog);
		switch (msg.what) {
		case 1:
			Intent intent = new Intent(fragment.getActivity(), DetectResultActivity.class);
			// The activity gets the image location under the file_path extra, read from the
			// fragment's imagePath when the message arrives.
			intent.putExtra("file_path", fragment.imagePath);
			fragment.startActivity(intent);
			break;

		default:
			break;
		}

		super.handleMessage(msg);
	}
}
