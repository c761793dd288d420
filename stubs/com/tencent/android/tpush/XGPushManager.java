// Stand-in for Tencent XG push SDK's XGPushManager: registration succeeds with a device token
// derived from the app's package, delivered on the main looper.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    /**
     * Asks no server, unlike XG, whose token comes from its servers.
     */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        String token = UUID.nameUUIDFromBytes(context.getPackageName().getBytes())
                .toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(token, 0));
    }
}
