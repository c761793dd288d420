/*
 * Fetches a captcha image on a background thread for an InputValidateDetectResultFragment and
 * hands the decoded Bitmap back through the fragment's handler as a message with what set to 3.
 * The fragment must set captchaName before start() is called, because run() reads it when it
 * builds the request.
 */
package com.rennolio.itaxer.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.rennolio.itaxer.util.HttpUtil;

class CaptchaLoadThread extends Thread {
    final InputValidateDetectResultFragment fragment;
    /**
     * A Thread runs only once, so this single Message is sent at most once per thread object.
     */
    Message message = new Message();

    CaptchaLoadThread(InputValidateDetectResultFragment inputvalidatedetectresultfragment) {
        fragment = inputvalidatedetectresultfragment;
    }

    @Override
    public void run() {
        super.run();
        // captchaName picks the image file name, and a failed decode sends a null bitmap.
        Bitmap bitmap = BitmapFactory.decodeStream(HttpUtil.openStream("http://www.service.example/etax_admin/_runtime/yzm/"+
                fragment.captchaName+".png"));
        message.obj = bitmap;
        // The handler tells this result apart from its other messages by the value 3.
        message.what = 3;
        fragment.handler.sendMessage(message);
    }
}
