// Stand-in for the WeChat SDK's WXAPIFactory: the api registers the app id it was created for, as
// when WeChat is installed and accepts the app.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    /**
     * Ignores checkSignature, which the WeChat SDK uses to check the installed app's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return id -> id != null && id.equals(appId);
    }
}
