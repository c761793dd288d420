/*
 * Runs native receipt recognition on a background thread, using the model folder under the app
 * root. It stores the result in the fragment before posting message code 1 to the fragment's
 * handler, so the handler can read it.
 */
package com.rennolio.itaxer.ui;

import android.os.Message;

import com.rennolio.itaxer.util.AppConstants;
import com.rennolio.ocr.detect.NativeDetect;

class ReceiptDetectThread extends Thread {

	final InputValidateDetectResultFragment fragment;
	private final String imagePath;

	ReceiptDetectThread(InputValidateDetectResultFragment fragment,
			String imagePath) {
		this.fragment = fragment;
		this.imagePath = imagePath;
	}

	@Override
	public void run() {
		NativeDetect nativeDetect = new NativeDetect();
		fragment.receipt = nativeDetect.nativeGetReceiptInfo(imagePath,
				AppConstants.appRootPath + "/fpModel");
		Message message = new Message();
		message.what = 1;
		fragment.handler.sendMessage(message);
	}
}
