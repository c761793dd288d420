/*
 * Worker thread that, when the QQ user-info reply contains figureurl, loads the image from its
 * figureurl_qq_2 entry and posts it to messageHandler as message 0, the value HeadIconHandler
 * handles as a QQ avatar.
 */
package com.rennolio.itaxer.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class QqAvatarThread extends Thread {
    final QqLoginUiListener listener;
    private final Object response;

    QqAvatarThread(QqLoginUiListener qqLoginUiListener, Object response) {
        this.listener = qqLoginUiListener;
        this.response = response;
    }

    @Override
    public void run() {
        JSONObject obj = ((JSONObject) response);
        if (obj.has("figureurl")) {
            Bitmap bitmap = null;
            // If figureurl_qq_2 is absent, getString throws and the exception is ignored, so a
            // null bitmap is still posted.
            try {
                bitmap = ToastUtil.loadBitmap(obj.getString("figureurl_qq_2"));
            } catch (JSONException e) {

            }
            Message msg = new Message();
            msg.obj = bitmap;
            msg.what = 0;
            listener.activity.messageHandler.sendMessage(msg);
        }
    }
}
