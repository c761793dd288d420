/*
 * Draws a vertical number wheel over a NumericWheelAdapter, with the current item centred between
 * two lines. A drag goes through GestureDetector to onScroll and doScroll, which add to a pixel
 * offset and move currentItem each time a full row is passed. A fling runs a Scroller, and
 * computeScroll turns its progress into the same doScroll calls. When the finger lifts with no
 * fling, or when a fling ends, justify snaps to the nearest row. Listeners are told only from
 * setCurrentItem.
 */
package com.rennolio.itaxer.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字滚轮：上下拖动或快速滑动改变当前项，当前项改变时通知监听器。
 */
public class WheelView extends View implements GestureDetector.OnGestureListener {
	/**
	 * The view is five rows high, but onDraw paints three rows on each side so a partly scrolled
	 * row is not left blank.
	 */
	private static final int VISIBLE_ITEMS = 5;
	/** 文字大小（像素） */
	public int textSize = 24;
	private NumericWheelAdapter adapter;
	private int currentItem = 0;
	private boolean cyclic = false;
	private String label;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private GestureDetector gestureDetector;
	private Scroller scroller;
	/**
	 * Holds the last Scroller position seen by computeScroll, so each frame passes on only the
	 * change since the previous one.
	 */
	private int lastScrollY;
	/** 拖动中的偏移（像素），正数表示向下拖动 */
	private float scrollOffset;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		gestureDetector = new GestureDetector(context, this);
		scroller = new Scroller(context);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		int count = getItemsCount();
		// The old index is clamped into the new range without telling listeners: item 11 with a
		// 10-item adapter becomes 9.
		if (currentItem >= count) {
			currentItem = Math.max(count - 1, 0);
		}
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 超出范围时，循环滚轮取模，非循环滚轮不变。
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Wraps in both directions: with 12 items, -1 becomes 11 and 13 becomes 1.
			index = ((index % count) + count) % count;
		}
		// Listeners run only on a real change, and they run before the redraw.
		if (index != currentItem) {
			int oldValue = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, oldValue, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int getItemHeight() {
		// Each row is twice the text size: 24 px text gives 48 px rows, or 240 px for the five
		// visible rows.
		return textSize * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		paint.setTextSize(textSize);
		int length = adapter == null ? 2 : adapter.getMaximumLength();
		// Takes the width of "0" times the digit count plus two, which leaves room for one extra
		// digit on each side.
		float width = paint.measureText("0") * (length + 2);
		if (label != null) {
			width += paint.measureText(label);
		}
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize((int) width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		paint.setTextSize(textSize);
		int itemHeight = getItemHeight();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		// Half of ascent plus descent; subtracting it from the baseline centres the glyphs on a
		// row's middle.
		float textOffset = (paint.descent() + paint.ascent()) / 2f;
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.getItem(index), centerX, centerY + i * itemHeight + scrollOffset - textOffset, paint);
		}
		if (label != null) {
			paint.setColor(Color.BLACK);
			paint.setTextAlign(Paint.Align.LEFT);
			// The label starts a quarter of the text size past the right edge of the centred
			// current number.
			float x = centerX + paint.measureText(adapter.getItem(currentItem)) / 2f + textSize / 4f;
			canvas.drawText(label, x, centerY - textOffset, paint);
			paint.setTextAlign(Paint.Align.CENTER);
		}
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getItemsCount() == 0) {
			return true;
		}
		gestureDetector.onTouchEvent(event);
		// 松手且没有惯性滚动时，停到最近的一项
		if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
			justify();
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			// The Scroller gives absolute positions, so only the difference is fed to doScroll.
			doScroll(y - lastScrollY);
			lastScrollY = y;
			if (scroller.isFinished()) {
				justify();
			}
		}
	}

	/**
	 * 偏移每满一项就换一项；非循环滚轮到头后不再偏移。
	 */
	private void doScroll(float delta) {
		int count = getItemsCount();
		int itemHeight = getItemHeight();
		scrollOffset += delta;
		// The cast truncates toward zero, so rows change only after a full row height is crossed:
		// an offset of 100 with 48 px rows gives 2 steps and leaves 4 px.
		int steps = (int) (scrollOffset / itemHeight);
		if (steps != 0) {
			scrollOffset -= steps * itemHeight;
			// A downward drag has a positive offset and moves to smaller indices.
			int target = currentItem - steps;
			if (!cyclic) {
				target = Math.max(0, Math.min(count - 1, target));
			}
			setCurrentItem(target);
		}
		// At the first item a downward offset, and at the last item an upward one, is dropped, so
		// the wheel stops at its ends.
		if (!cyclic && ((currentItem == 0 && scrollOffset > 0) || (currentItem == count - 1 && scrollOffset < 0))) {
			scrollOffset = 0;
		}
		invalidate();
	}

	private void justify() {
		// Rounds to the nearest row: 30 px of 48 gives 1 step, while -20 px gives 0.
		int steps = Math.round(scrollOffset / getItemHeight());
		scrollOffset = 0;
		if (steps != 0) {
			setCurrentItem(currentItem - steps);
		}
		invalidate();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// A touch stops any running fling so the finger takes over.
		scroller.forceFinished(true);
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// distanceY is the previous position minus the current one, so it is negated to match the
		// downward-positive offset.
		doScroll(-distanceY);
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Reset because the fling starts from y = 0; the very wide bounds leave it effectively
		// unlimited.
		lastScrollY = 0;
		scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
		invalidate();
		return true;
	}
}
