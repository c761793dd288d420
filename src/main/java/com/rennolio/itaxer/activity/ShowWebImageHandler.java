/*
 * Receives the image thread's result on the thread whose Looper it was created on. what 1 shows
 * the bitmap of activity.drawable; any other value shows a failure toast and closes the screen.
 * The progress dialog is dismissed either way.
 */
package com.rennolio.itaxer.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

class ShowWebImageHandler extends Handler {
    final ShowWebImageActivity activity;

    ShowWebImageHandler(ShowWebImageActivity showWebImageActivity) {
        super();
        this.activity = showWebImageActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.progressDialog.dismiss();
            activity.imageView.setImageBitmap(((BitmapDrawable) activity.drawable)
                    .getBitmap());
        } else {
            activity.progressDialog.dismiss();
            activity.showToast("加载失败！！！");
            activity.finish();
        }
    }
}
