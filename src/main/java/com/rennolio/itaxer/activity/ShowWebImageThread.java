/*
 * Loads the image at activity.imageUrl off the main thread and reports to the activity's handler:
 * what 1 on success, and 0 when loadImage returns null.
 */
package com.rennolio.itaxer.activity;

import android.os.Message;

class ShowWebImageThread extends Thread {

    Message message = new Message();
    final ShowWebImageActivity activity;

    ShowWebImageThread(ShowWebImageActivity showWebImageActivity) {
        super();
        this.activity = showWebImageActivity;
    }
    @Override
    public void run() {

        if (activity.loadImage(activity.imageUrl) != null) {
            message.what = 1;
        } else {
            message.what = 0;
        }
        activity.handler.sendMessage(message);
    }
}
