/*
 * Hands control from the start screen's animation to the next screen: when the animation ends, the
 * activity's startNextActivity is called, and the start and repeat events are ignored.
 */
package com.rennolio.itaxer.activity;

import android.view.animation.Animation;

class AppStartAnimationListener implements Animation.AnimationListener {
	
	final AppStartActivity activity;
	
	AppStartAnimationListener(AppStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.startNextActivity();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
