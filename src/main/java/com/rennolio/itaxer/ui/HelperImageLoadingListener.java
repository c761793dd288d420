/*
 * Image-loading listener that adds no behavior beyond the inherited default callbacks; it only
 * holds the adapter that created it.
 */
package com.rennolio.itaxer.ui;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class HelperImageLoadingListener extends SimpleImageLoadingListener {
    final HelperPagerAdapter adapter;
        HelperImageLoadingListener(HelperPagerAdapter helperPagerAdapter) {
            this.adapter = helperPagerAdapter;
        }

    }
