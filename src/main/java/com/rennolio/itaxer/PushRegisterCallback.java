/*
 * Receives the success or failure result of the push registration started in EtaxApplication.init,
 * and holds the application that started it.
 */
package com.rennolio.itaxer;

import com.tencent.android.tpush.XGIOperateCallback;

class PushRegisterCallback implements XGIOperateCallback {

    PushRegisterCallback(EtaxApplication application) {
        this.application = application;
    }

    final EtaxApplication application;

    @Override
    public void onSuccess(Object data, int flag) {
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
    }

}
