/*
 * Opens a drop-down popup under the main layout that lists the activity's titles. A tap in that
 * list goes to HelperTypeItemClickListener in mode 1, which switches the current category. Each
 * click builds a new PopupWindow and stores it in activity.popup, where the item listener closes
 * it.
 */
package com.rennolio.itaxer.activity;

import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.HelperListAdapter;
import com.rennolio.itaxer.util.MyListView;

class HelperTypePopupClickListener implements OnClickListener {
	final HelperTypeActivity activity;
	
	HelperTypePopupClickListener(final HelperTypeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.layout = (RelativeLayout) activity.findViewById(R.id.mainLayout);
	

		// 一个自定义的布局，作为显示的内容
		View contentView = View.inflate(this.activity.getApplicationContext(), R.layout.popupwindow_titles, null);
		activity.popup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		activity.popup.setOutsideTouchable(false);
		activity.popup.setFocusable(true);
		contentView.setFocusableInTouchMode(true);
		activity.popup.setBackgroundDrawable(new PaintDrawable());

		activity.popup.setAnimationStyle(R.style.popup_anim_style);
		activity.popup.update();
		activity.popup.showAsDropDown(activity.layout,0,0);
		
		MyListView listView = (MyListView) contentView
				.findViewById(R.id.helpListView);

		// titles must already hold the top-level list, which the response listener fills in its
		// title phase. The adapter also receives titleView.
		HelperListAdapter helpListAdapter = new HelperListAdapter(
				activity.getApplicationContext(), activity.titles,
				activity.titleView);
		listView.setAdapter(helpListAdapter);

		listView.setOnItemClickListener(new HelperTypeItemClickListener(activity,1,
				activity.titles));
		
	}
	

}
