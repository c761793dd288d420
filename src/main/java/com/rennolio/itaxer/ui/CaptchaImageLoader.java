/*
 * Fetches the captcha image named by the fragment's captchaName on this background thread, decodes
 * it, and posts it to the fragment's handler as a message with what 3.
 */
package com.rennolio.itaxer.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.rennolio.itaxer.util.HttpUtil;

class CaptchaImageLoader extends Thread {

	final InputValidateFragment fragment;
	Message message;

	CaptchaImageLoader(InputValidateFragment inputValidateFragment) {
		super();
		message = new Message();
		fragment = inputValidateFragment;
	}

	public void run() {
		super.run();
		String imgUrl = "http://www.taxapp.example/etax_admin/_runtime/yzm/" + fragment.captchaName + ".png";
		// BitmapFactory.decodeStream returns null when the bytes can't be decoded, so the posted
		// obj may be null.
		Bitmap bitmap = BitmapFactory.decodeStream(HttpUtil.getStream(imgUrl));
		message.obj = bitmap;
		message.what = 3;
		fragment.handler.sendMessage(message);
	}
}
