package com.rennolio.itaxer.util;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * The turn of the arrow and "more" icons when their popups open and close.
 */
public class AnimationHelper {

	/**
	 * Turns about the view's centre in 300 ms and keeps the end angle.
	 */
	public static RotateAnimation createRotateAnimation(float fromDegrees, float toDegrees) {
		// A pivot of 0.5 relative to the view itself is its centre.
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(300);
		// The icon keeps its end angle until a reverse turn is run, for example 0→180 and later
		// 180→0.
		animation.setFillAfter(true);
		return animation;
	}
}
