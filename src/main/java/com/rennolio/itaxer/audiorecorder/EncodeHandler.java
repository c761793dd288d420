/*
 * On message 1, runs processData until it returns 0 or less to drain the pending audio. It then
 * drops queued messages, flushes and releases the encoder, and quits the looper it runs on.
 */
package com.rennolio.itaxer.audiorecorder;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class EncodeHandler extends Handler {
    /**
     * The encoder is held weakly, so queued messages do not keep it reachable.
     */
    WeakReference<AudioEncoder> encoderRef;

    public EncodeHandler(AudioEncoder encoder) {
        encoderRef = new WeakReference<AudioEncoder>(encoder);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            AudioEncoder audioEncoder = encoderRef.get();
            while (audioEncoder.processData() > 0) {
                // waiting for finishing encoding
            }
            removeCallbacksAndMessages(null);
            audioEncoder.flushAndRelease();
            getLooper().quit();
        }
        super.handleMessage(msg);
    }
}
