package com.rennolio.itaxer.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages through the activity's imageViews array; the modulo keeps every position inside the array.
 */
public class GuidePagerAdapter extends PagerAdapter {
	final GuideActivity activity;
	
	public GuidePagerAdapter(final GuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(activity.imageViews[position % activity.imageViews.length]);
	}

	@Override
	public int getCount() {

	// The page count equals imageViews.length, so an empty array shows no pages.
	return activity.imageViews.length;

	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView(activity.imageViews[position % activity.imageViews.length],0);
		return activity.imageViews[position % activity.imageViews.length];
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its own view, so identity comparison is enough.
		return view == object;
	}

}
