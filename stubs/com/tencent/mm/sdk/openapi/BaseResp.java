// Stand-in for the WeChat SDK's BaseResp (WeChat's answer to a request of the app); it reads as its
// type, error code and transaction.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    @Override
    public String toString() {
        return "type=" + getType() + " errCode=" + errCode + " transaction=" + transaction;
    }
}
