/*
 * When the popup menu closes, it runs the rotation that AnimationHelper builds from 45.0f and 0.0f
 * on moreIcon and starts it at once.
 */
package com.rennolio.itaxer.activity;

import android.view.animation.RotateAnimation;
import android.widget.PopupWindow;

import com.rennolio.itaxer.util.AnimationHelper;

class MenuDismissListener implements PopupWindow.OnDismissListener {

	MenuDismissListener(HelperWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	final HelperWebViewActivity activity;

	@Override
	public void onDismiss() {
		RotateAnimation rotate = AnimationHelper.createRotateAnimation(45.0f, 0.0f);
		activity.moreIcon.startAnimation(rotate);
		rotate.startNow();
	}
}
