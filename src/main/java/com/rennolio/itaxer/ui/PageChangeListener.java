/*
 * Keeps the home banner pager wrapping around and in step with its caption and indicators.
 * Scroll-state changes decide whether to jump between the two ends, and each selected page updates
 * the indicator row and the title from the fragment's helpers list.
 */
package com.rennolio.itaxer.ui;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.rennolio.itaxer.bean.HelperBean;

class PageChangeListener implements OnPageChangeListener {
	final HomeFragment fragment;
	// set while the pager settles, cleared when a drag starts
	boolean isSettling;

	PageChangeListener(HomeFragment fragment) {
		this.fragment = fragment;
		isSettling = false;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// 滚动停止时,检查是否需要跳转
		switch (state) {
		case ViewPager.SCROLL_STATE_DRAGGING:
			isSettling = false;
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			isSettling = true;
			break;
		// The jump happens only if no settling phase came after the last drag. With 5 pages,
		// idling on page 4 jumps to 0, and idling on page 0 jumps to 4.
		case ViewPager.SCROLL_STATE_IDLE:

			// 跳转
			if (fragment.bannerPager.getCurrentItem() == fragment.bannerPager
					.getAdapter().getCount() - 1 && !isSettling) {
				fragment.bannerPager.setCurrentItem(0);
			} else if (fragment.bannerPager.getCurrentItem() == 0
					&& !isSettling) {
				fragment.bannerPager.setCurrentItem(fragment.bannerPager
						.getAdapter().getCount() - 1);
			}
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		fragment.updateIndicators(position % fragment.helpers.size());
		// Titles longer than 15 characters are cut to their first 15 plus "...". A 20-character
		// title therefore shows 15 characters and then three dots.
		if (fragment.helpers.get(position).getArticleTitle().length() > 15) {
			fragment.bannerTitleView.setText(fragment.helpers.get(position)
					.getArticleTitle().substring(0, 15)
					+ "...");
		} else {
			fragment.bannerTitleView.setText(fragment.helpers.get(position)
					.getArticleTitle());
		}
	}
}
