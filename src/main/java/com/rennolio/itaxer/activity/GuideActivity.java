/*
 * Shows a five-page image guide in a ViewPager and then opens MainActivity, either through jump or
 * by swiping left on the last page. Showing the guide stores "guide" = "1" in preferences. onTouch
 * watches the pager's touches without consuming them.
 */
package com.rennolio.itaxer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.PreferenceHelper;

public class GuideActivity extends Activity implements View.OnTouchListener {

	private ViewPager viewPager;

	private int[] imageResIds;

	ImageView[] imageViews;
	
	private PreferenceHelper prefs;

	private int touchStartX = 0;

	int currentPage = 0;

	public void initPager() {
		prefs = PreferenceHelper.getInstance(getApplicationContext());
		// The flag is stored before any page is shown, so it is set even if the user leaves the
		// guide early.
		prefs.put("guide", "1");
		viewPager = (ViewPager) findViewById(R.id.pager_Guide);
		viewPager.setOnTouchListener(this);

		imageResIds = new int[] { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4, R.drawable.guide_5, };

		// The size must match the five entries in imageResIds, because the loop indexes both
		// arrays with the same i.
		imageViews = new ImageView[5];

		for (int i = 0; i < imageViews.length; i++) {
			ImageView view = new ImageView(getApplicationContext());
			imageViews[i] = view;
			view.setBackgroundResource(imageResIds[i]);
		}

		viewPager.setAdapter(new GuidePagerAdapter(this));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));

		viewPager.setCurrentItem(0);
	}

	/**
	 * Public and View-taking for a layout onClick attribute. Finishing removes the guide from the
	 * back stack.
	 */
	public void jump(View v) {
		Intent it = new Intent();
		it.setClass(getApplicationContext(), MainActivity.class);
		startActivity(it);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_guide);

		initPager();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartX = (int) event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// 在最后一页向左滑动时进入主界面
			if (touchStartX - event.getX() > 100) {
				if (currentPage == imageViews.length - 1) {
					Intent it = new Intent();
					it.setClass(getApplicationContext(), MainActivity.class);
					startActivity(it);
					currentPage = 0;
					finish();
					break;
				}
			}
			break;
		default:
			break;
		}

		// Returning false lets the ViewPager still page on the same events.
		return false;
	}

}
