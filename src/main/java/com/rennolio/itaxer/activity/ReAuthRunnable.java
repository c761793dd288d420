/*
 * Re-authorizes the QQ session with the two user-info scopes and sends the result to the
 * activity's qqListener; QqLoginUiListener calls run() directly rather than on a new thread.
 */
package com.rennolio.itaxer.activity;

class ReAuthRunnable implements Runnable {
    final QqLoginUiListener listener;

    ReAuthRunnable(QqLoginUiListener qqLoginUiListener) {
        this.listener = qqLoginUiListener;
    }

    @Override
    public void run() {
        listener.activity.tencent.reAuth(listener.activity,
                "get_user_info,get_simple_userinfo",
                listener.activity.qqListener);

    }
}
