package com.rennolio.itaxer.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Keeps the activity's currentPage in step with the pager; a drag on the last page that moves
 * nowhere (a swipe past the end) opens the main screen.
 */
class GuidePageChangeListener implements OnPageChangeListener {
	final GuideActivity activity;
	// set once the pager settles on a page, cleared when a drag starts
	private boolean settling;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case ViewPager.SCROLL_STATE_DRAGGING:
			settling = false;
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			settling = true;
			break;
		case ViewPager.SCROLL_STATE_IDLE:
			// 在最后一页继续向左滑动时进入主界面
			if (!settling && activity.currentPage == activity.imageViews.length - 1
					&& !activity.isFinishing()) {
				activity.jump(null);
			}
			settling = true;
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
	}
}
