package com.rennolio.itaxer.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Keeps the activity's currentPage in step with the pager; GuideActivity.onTouch reads it for the
 * swipe past the last page.
 */
class GuidePageChangeListener implements OnPageChangeListener {
	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Only the selected index is kept; the scroll callbacks stay empty because onTouch needs
		// no offset.
		activity.currentPage = position;
	}
}
