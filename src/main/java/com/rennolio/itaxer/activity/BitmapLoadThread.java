/*
 * Worker thread that loads a bitmap from the given URL off the main thread and posts it to the
 * activity's messageHandler as a message with what = 1.
 */
package com.rennolio.itaxer.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.rennolio.itaxer.util.ToastUtil;

class BitmapLoadThread extends Thread {
    final UserCenterLoginActivity activity;

    private final String url;

    BitmapLoadThread(UserCenterLoginActivity activity, String url) {
        this.activity = activity;
        this.url = url;

    }

    @Override
    public void run() {

        Bitmap bitmap = ToastUtil.loadBitmap(url);
        Message msg = new Message();
        msg.obj = bitmap;
        msg.what = 1;
        activity.messageHandler.sendMessage(msg);
    }
}
