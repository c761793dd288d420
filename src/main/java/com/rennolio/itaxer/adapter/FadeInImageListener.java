/*
 * Fades an image in over 500 ms the first time its URI finishes loading, then records the URI so
 * later loads of it appear without animation. A null bitmap does nothing. The view must be an
 * ImageView.
 */
package com.rennolio.itaxer.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class FadeInImageListener extends SimpleImageLoadingListener {
	/**
	 * Static, so a URI animated through one listener instance is not animated again through any
	 * other.
	 */
	static final List<String> animatedUrls = Collections
			.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			if (!animatedUrls.contains(imageUri)) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				animatedUrls.add(imageUri);
			}
		}
	}
}
