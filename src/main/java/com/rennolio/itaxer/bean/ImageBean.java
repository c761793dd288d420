/*
 * Pairs one decoded banner Bitmap with its banner title so both can be shown together.
 */
package com.rennolio.itaxer.bean;

import android.graphics.Bitmap;

public class ImageBean {
	/** 广告图片 */
	private Bitmap imageBitmap;
	/** 广告标题 */
	private String bannerTitle;

	public String getBannerTitle() {
		return bannerTitle;
	}

	public Bitmap getImageBitmap() {
		return imageBitmap;
	}

	public void setBannerTitle(String bannerTitle) {
		this.bannerTitle = bannerTitle;
	}

	/**
	 * The Bitmap reference is stored as given, so the bean holds that image in memory for as long
	 * as the bean is kept.
	 */
	public void setImageBitmap(Bitmap bitmap) {
		this.imageBitmap = bitmap;
	}

}
