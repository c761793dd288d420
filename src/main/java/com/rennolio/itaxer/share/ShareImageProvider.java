package com.rennolio.itaxer.share;

import android.text.TextUtils;

import java.io.File;

import cn.sharesdk.framework.Platform;

/**
 * Puts the picture into a share only when its file is there, so a missing image sends the text
 * and link alone instead of failing.
 */
public class ShareImageProvider {

    public void onShare(Platform platform, Platform.ShareParams params, String imagePath) {
        // Null, empty, a directory or a missing file all leave the image unset; the platform
        // argument is not used.
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).isFile()) {
            params.setImagePath(imagePath);
        }
    }
}
