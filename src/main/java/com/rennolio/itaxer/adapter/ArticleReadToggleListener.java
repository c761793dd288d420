/*
 * Toggles an article row between expanded and collapsed on tap. It flips the OrderBean's read
 * flag, shows or hides the title text and read icon, and turns the arrow through 180 degrees in
 * the matching direction. It then asks ArticleAdapter.current to redraw, and that adapter's
 * getView sets the visibility again from the flag.
 */
package com.rennolio.itaxer.adapter;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennolio.itaxer.bean.OrderBean;
import com.rennolio.itaxer.util.AnimationHelper;

class ArticleReadToggleListener implements View.OnClickListener {
	final ArticleAdapter adapter;
	private ImageView readIcon, arrowView;
	private TextView titleText;
	private OrderBean order;

	public ArticleReadToggleListener(ArticleAdapter adapter,
			ImageView readIcon, TextView titleText, ImageView arrowView,
			OrderBean order) {
		this.adapter = adapter;
		this.arrowView = arrowView;
		this.titleText = titleText;
		this.order = order;
		this.readIcon = readIcon;
	}

	@Override
	public void onClick(View v) {
		if (order.isRead()) {
			titleText.setVisibility(View.GONE);
			readIcon.setVisibility(View.GONE);
			// The flag is what lasts. The direct visibility changes are redone from it on the next
			// bind.
			order.setRead(false);

			RotateAnimation mAnimation = AnimationHelper.createRotateAnimation(
					180, 0);
			arrowView.startAnimation(mAnimation);
			mAnimation.startNow();
		} else {
			titleText.setVisibility(View.VISIBLE);
			readIcon.setVisibility(View.VISIBLE);
			order.setRead(true);

			RotateAnimation mAnimation = AnimationHelper.createRotateAnimation(
					0, 180);
			arrowView.startAnimation(mAnimation);
			mAnimation.startNow();
		}
		ArticleAdapter.current.notifyDataSetChanged();
	}
}
