/*
 * A WebView that gives numeric inputs a keypad that allows decimals, and swallows a touch-down
 * that comes less than 300 ms after the previous one.
 */
package com.rennolio.itaxer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

public class MyWebView extends WebView {

	long lastTouchTime = 0;

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyWebView(Context context) {
		super(context);
	}

	private boolean isFlagSet(int flags, int flag) {
		// True when either value contains all bits of the other: for 0x1002 and 0x2, 0x1002 | 0x2
		// is 0x1002, which equals flags.
		int v = flags | flag;
		return v == flags || v == flag;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection conn = super.onCreateInputConnection(outAttrs);
		// 数字类输入改用可输入小数的数字键盘
		if (outAttrs.inputType != EditorInfo.TYPE_NULL
				&& isFlagSet(outAttrs.inputType, EditorInfo.TYPE_CLASS_NUMBER)) {
			outAttrs.inputType = EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL;
		}
		return conn;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			long currentTime = System.currentTimeMillis();
			long touchTime = currentTime - lastTouchTime;
			System.out.println(touchTime);
			// 距上次按下不足300毫秒时直接消费本次事件
			if (touchTime < 300) {
				lastTouchTime = currentTime;
				return true;
			}
			lastTouchTime = currentTime;
			break;

		default:
			break;
		}
		return super.onTouchEvent(event);
	}
}
