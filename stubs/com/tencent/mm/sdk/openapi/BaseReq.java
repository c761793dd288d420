// Stand-in for the WeChat SDK's BaseReq (a request WeChat sends to the app); it reads as its type
// and transaction.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    @Override
    public String toString() {
        return "type=" + getType() + " transaction=" + transaction;
    }
}
