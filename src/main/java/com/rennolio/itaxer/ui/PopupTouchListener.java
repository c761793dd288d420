package com.rennolio.itaxer.ui;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

	final BasePopupWindow popup;

	PopupTouchListener(BasePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		boolean retVal = false;
		// touch outside the popup
		if (paramMotionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
			// Only that event is consumed, and all other touches return false.
			popup.popupWindow.dismiss();
			retVal = true;
		}
		return retVal;
	}
}
