/*
 * When the popup closes, rotates the arrow view from 45 degrees back to 0 with an animation built
 * by AnimationHelper.
 */
package com.rennolio.itaxer.activity;

import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import com.rennolio.itaxer.util.AnimationHelper;

class PopupDismissRotateListener implements PopupWindow.OnDismissListener {

	final InputValidateHistoryActivity activity;
	private final ImageView arrowView;

	PopupDismissRotateListener(InputValidateHistoryActivity activity,
			ImageView arrowView) {
		this.activity = activity;
		this.arrowView = arrowView;
	}

	@Override
	public void onDismiss() {

		RotateAnimation animation2 = AnimationHelper.createRotateAnimation(45.0f, 0.0f);
		arrowView.startAnimation(animation2);

		// startNow sets the animation's start time to the current moment, after startAnimation has
		// attached it to the arrow view.
		animation2.startNow();
	}
}
