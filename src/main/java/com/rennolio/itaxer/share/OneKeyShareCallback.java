package com.rennolio.itaxer.share;

import com.rennolio.itaxer.util.LogUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * The app's listener for a one-tap share; ShareContent has already told the user, so this logs
 * the outcome.
 */
public class OneKeyShareCallback implements PlatformActionListener {

    private static final String TAG = OneKeyShareCallback.class.getSimpleName();

    /**
     * Only logs and touches no view. The action code and the result map are ignored.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        LogUtil.log(TAG, "shared to " + platform.getName());
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        LogUtil.error(TAG, "share to " + platform.getName() + " failed: " + t);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        LogUtil.log(TAG, "share to " + platform.getName() + " cancelled");
    }
}
