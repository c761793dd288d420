/*
 * Collects the share content through setters. show() then initialises ShareSDK and either asks for
 * a platform in a dialog or shares to the first one. share() builds the ShareSDK parameters, lets
 * the image provider decide about the picture and registers this object as the platform listener,
 * so each result shows a toast and is then forwarded to the caller's listener. show stores the
 * context that share and toast use, so it must run before either of them.
 */
package com.rennolio.itaxer.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * One-tap share through ShareSDK: holds what is shared, lets the user pick the platform (from an
 * activity, unless silent) and tells the outcome with a toast before the caller's listener.
 */
public class ShareContent implements DialogInterface.OnClickListener, PlatformActionListener {

    /**
     * Parallel arrays: the dialog lists PLATFORM_LABELS, and the tapped index picks the entry at
     * the same position in PLATFORMS. Both must keep the same length and order.
     */
    private static final String[] PLATFORMS = { SinaWeibo.NAME };
    private static final String[] PLATFORM_LABELS = { "新浪微博" };

    private String title;
    private String text;
    private String url;
    private String imagePath;
    private boolean silent;
    private PlatformActionListener callback;
    private ShareImageProvider imageProvider;
    private Context context;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Silent shares go straight to the first platform without asking.
     */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setActionListener(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        setActionListener(callback);
    }

    public void setImageProvider(ShareImageProvider imageProvider) {
        this.imageProvider = imageProvider;
    }

    public void setCustomizeCallback(ShareImageProvider imageProvider) {
        setImageProvider(imageProvider);
    }

    public void show(Context context) {
        this.context = context;
        ShareSDK.initSDK(context);
        // A dialog needs an activity's window; from any other context the first platform is used.
        if (!silent && context instanceof Activity) {
            new AlertDialog.Builder(context).setTitle("分享到").setItems(PLATFORM_LABELS, this)
                    .setNegativeButton("取消", null).show();
        } else {
            share(PLATFORMS[0]);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        share(PLATFORMS[which]);
    }

    private void share(String name) {
        Platform platform = ShareSDK.getPlatform(context, name);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url);
        // With a provider, the decision about the image is left to it. Without one, the path is
        // set as given, even when it is null or empty.
        if (imageProvider != null) {
            imageProvider.onShare(platform, params, imagePath);
        } else {
            params.setImagePath(imagePath);
        }
        // Results come back to this object, not to callback directly, so each toast is posted
        // before the caller's listener runs.
        platform.setPlatformActionListener(this);
        platform.share(params);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        toast("分享成功");
        if (callback != null) {
            callback.onComplete(platform, action, res);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        toast("分享失败");
        if (callback != null) {
            callback.onError(platform, action, t);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        toast("分享已取消");
        if (callback != null) {
            callback.onCancel(platform, action);
        }
    }

    private void toast(final String message) {
        // Posted to the main looper so the toast can be shown whatever thread the result arrives
        // on. It uses the context stored by show.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
