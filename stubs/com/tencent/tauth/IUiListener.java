// Stand-in for the QQ connect SDK's IUiListener (outcome of a login or API call).
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
