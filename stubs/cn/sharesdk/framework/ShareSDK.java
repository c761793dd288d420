// Stand-in for ShareSDK's entry point: start and stop do nothing; only Sina Weibo is configured.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return SinaWeibo.NAME.equals(name) ? new SinaWeibo(context) : null;
    }
}
