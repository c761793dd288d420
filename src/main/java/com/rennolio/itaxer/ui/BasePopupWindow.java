/*
 * Wraps a PopupWindow for subclasses, which set the content with setContentView and call preShow
 * before showing it. Touches on the popup go first to PopupTouchListener, which is given this
 * wrapper.
 */
package com.rennolio.itaxer.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出窗口的基类：点击窗口外部时关闭。
 */
public class BasePopupWindow {
	protected PopupWindow popupWindow;
	protected WindowManager windowManager;
	protected View rootView;

	public BasePopupWindow(Context context) {
		popupWindow = new PopupWindow(context);
		popupWindow.setTouchInterceptor(new PopupTouchListener(this));
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * 显示前调用：设置大小、背景和可点击外部关闭。
	 */
	protected void preShow() {
		if (rootView == null) {
			throw new IllegalStateException("setContentView was not called with a view to display.");
		}
		// A background drawable is set, even a transparent one, because PopupWindow dismisses on
		// an outside touch only when it has one. Focusable lets the popup take key events such as
		// back.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(rootView);
	}

	public void setContentView(View root) {
		rootView = root;
		popupWindow.setContentView(root);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
