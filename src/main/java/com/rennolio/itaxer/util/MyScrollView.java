package com.rennolio.itaxer.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of the user-centre screens, holding full-height MyListViews.
 */
public class MyScrollView extends ScrollView {

	/**
	 * Only the inflation constructor exists, so code must pass an AttributeSet.
	 */
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
