/*
 * Shows a popup menu of picker items with an arrow pointing at an anchor view. The constructor
 * inflates the menu layout and keeps its item container, both arrows and the scroll view. addItem
 * appends one row per MenuItem and attaches a QuickActionItemClickListener that carries the row's
 * position and id. show measures the content, places the popup horizontally so it fits on screen
 * and vertically on whichever side of the anchor has more room, then sets the arrow and animation
 * before displaying it. onDismiss forwards to a DismissCallback, if one is set, unless an item
 * click asked to skip it.
 */
package com.rennolio.itaxer.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rennolio.itaxer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Popupwindow supports action items, and arrow.
 * 
 */
public class ItemPickerView extends BasePopupWindow implements PopupWindow.OnDismissListener {
	private View contentView;
	private ImageView downArrow, upArrow;
	private ViewGroup itemContainer;
	private LayoutInflater inflater;
	private List<MenuItem> actions = new ArrayList<MenuItem>();
	/**
	 * 0 means not measured yet; the first show stores the measured width, and later shows reuse it
	 * for horizontal placement.
	 */
	private int cachedWidth = 0;
	private ScrollView itemScrollView;
	ItemSelectListener itemClickListener;
	/**
	 * Both start at 0 and advance together in addItem: itemCount becomes the row position given to
	 * the click listener, and insertIndex is the child index in the item container.
	 */
	private int itemCount, insertIndex;
	private DismissCallback dismissCallback;
	private int animStyle;
	/**
	 * show resets this to false, and an item click sets it to true just before dismissing, so
	 * onDismiss can tell the two kinds of dismissal apart.
	 */
	boolean skipDismissCallback;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            Context
	 */
	public ItemPickerView(Context context) {
		super(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflateContent(R.layout.action_item_menu_layout);
		// 5: choose the animation from the arrow position
		animStyle = 5;
		itemCount = 0;
	}

	/**
	 * Makes the arrow matching target visible and centers it on arrowPos through its left margin.
	 * The other arrow is hidden with INVISIBLE, so it still takes up layout space. Both arrows are
	 * assumed to share downArrow's width.
	 */
	private void positionArrow(int target, int arrowPos) {
		View activeArrow;
		View disabledArrow;
		int arrowWidth = downArrow.getMeasuredWidth();

		if (target == R.id.itempicker_up_arrow) {
			activeArrow = upArrow;
			disabledArrow = downArrow;
		} else {
			activeArrow = downArrow;
			disabledArrow = upArrow;
		}

		activeArrow.setVisibility(View.VISIBLE);
		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) activeArrow.getLayoutParams();
		// For example, arrowPos 120 with a 20 px arrow gives a left margin of 110.
		param.leftMargin = arrowPos - arrowWidth / 2;
		disabledArrow.setVisibility(View.INVISIBLE);
	}

	/**
	 * Styles 1–4 pick a fixed pair, and style 5 picks by where the arrow falls across the screen.
	 * In every case onTop selects the first style of the pair. Any other animStyle leaves the
	 * popup's animation unchanged.
	 */
	private void applyAnimStyle(int screenWidth, int anchorCenterX, boolean onTop) {
		int arrowWidth = upArrow.getMeasuredWidth();
		int arrowPos = anchorCenterX - arrowWidth / 2;
		switch (animStyle) {
			case 1: // grow from left
				popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left_Reflect : R.style.Animations_PopUpMenu_Left_Center);
				break;
			case 2: // grow from right
				popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right_Reflect : R.style.Animations_PopUpMenu_Right_Center);
				break;
			case 3: // grow from center
				popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center_Reflect : R.style.Animations_PopUpMenu_Left_Right);
				break;
			case 4: // reflect
				popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Reflect : R.style.Animations_PopUpMenu_Center);
				break;
			case 5: // automatic
				// With screenWidth 1080 a quarter is 270 and 3*(1080/4) is 810, so an arrowPos of
				// 200 picks the left styles, 600 the center ones and 900 the right ones.
				if (arrowPos <= screenWidth / 4) {
					popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left_Reflect : R.style.Animations_PopUpMenu_Left_Center);
				} else if (arrowPos > screenWidth / 4 && arrowPos < 3 * (screenWidth / 4)) {
					popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center_Reflect
							: R.style.Animations_PopUpMenu_Left_Right);
				} else {
					popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right_Reflect
							: R.style.Animations_PopUpMenu_Right_Center);
				}
				break;
		}
	}

	public MenuItem getAction(int index) {
		return actions.get(index);
	}

	/**
	 * Shows the popup anchored to a view.
	 * 
	 * @param anchor
	 *            {@link View} to anchor the popup to
	 */
	public void show(View anchor) {
		preShow();
		skipDismissCallback = false;
		int requestedX = 0;
		int arrowPos;
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
		contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int contentHeight = contentView.getMeasuredHeight();
		// Width is measured only once, so rows added after the first show do not change horizontal
		// placement.
		if (cachedWidth == 0) {
			cachedWidth = contentView.getMeasuredWidth();
		}
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		// If the popup would run past the right edge, it is right-aligned with the anchor and
		// clamped at 0. For example, with a 1080 screen, width 400 and an anchor at left 800 and
		// width 100, requestedX is 500 and arrowPos is 850-500=350. Otherwise it is centered on
		// the anchor, and arrowPos is half the width (200).
		if ((anchorRect.left + cachedWidth) > screenWidth) {
			requestedX = anchorRect.left - (cachedWidth - anchor.getWidth());
			requestedX = (requestedX < 0) ? 0 : requestedX;
			arrowPos = anchorRect.centerX() - requestedX;
		} else {
			requestedX = anchorRect.centerX() - (cachedWidth / 2);
			arrowPos = anchorRect.centerX() - requestedX;
		}
		int deltaTop = anchorRect.top;
		int deltaBottom = screenHeight - anchorRect.bottom;

		// The popup goes above only when there is strictly more room above; a tie places it below.
		boolean onTop = (deltaTop > deltaBottom) ? true : false;
		int yPos;
		if (onTop) {
			// When the content is taller than the room above, the popup is pinned at y 15 and the
			// scroll view is shrunk to the space above minus the anchor height.
			if (contentHeight > deltaTop) {
				yPos = 15;
				itemScrollView.getLayoutParams().height = deltaTop - anchor.getHeight();
			} else {
				yPos = anchorRect.top - contentHeight;
			}
		} else {
			yPos = anchorRect.bottom;
			// Below the anchor, the scroll view is capped at the space under the anchor so the
			// list scrolls instead of overflowing.
			if (contentHeight > deltaBottom) {
				itemScrollView.getLayoutParams().height = deltaBottom;
			}
		}
		// The arrow sits on the side facing the anchor: the down arrow when the popup is above,
		// the up arrow when it is below.
		int arrowTarget = 0;
		if (onTop) {
			arrowTarget = R.id.itempicker_down_arrow;
		} else {
			arrowTarget = R.id.itempicker_up_arrow;
		}
		positionArrow(arrowTarget, arrowPos);
		// This receives the anchor's screen center rather than arrowPos and derives its own arrow
		// position from it.
		applyAnimStyle(screenWidth, anchorRect.centerX(), onTop);
		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, requestedX, yPos);
	}

	/**
	 * Set listener for action item clicked.
	 * 
	 * @param listener
	 *            Listener
	 */
	public void setOnPickedListener(ItemSelectListener listener) {
		itemClickListener = listener;
	}

	/**
	 * Must run before addItem and show, because both use the container, arrows and scroll view
	 * looked up here.
	 */
	public void inflateContent(int paramInt) {
		contentView = (ViewGroup) inflater.inflate(paramInt, null);
		itemContainer = (ViewGroup) contentView.findViewById(R.id.action_content_items);
		downArrow = (ImageView) contentView.findViewById(R.id.itempicker_down_arrow);
		upArrow = (ImageView) contentView.findViewById(R.id.itempicker_up_arrow);
		itemScrollView = (ScrollView) contentView.findViewById(R.id.itempicker_scroll);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(contentView);
	}

	/**
	 * Expects 1–5 as handled in applyAnimStyle.
	 */
	public void setMode(int anim) {
		animStyle = anim;
	}

	@Override
	public void onDismiss() {
		if (!skipDismissCallback && dismissCallback != null) {
			dismissCallback.onDismissed();
		}
	}

	/**
	 * Add action item
	 * 
	 * @param action
	 *            {@link MenuItem}
	 */
	public void addItem(MenuItem action) {
		// Adding to actions in the same order as itemCount keeps getAction(pos) in the click
		// listener pointing at this item.
		actions.add(action);

		String title = action.getTitle();
		action.getIcon();

		View container = inflater.inflate(R.layout.action_item_menu_item, null);

		TextView text = (TextView) container.findViewById(R.id.itempicker_item_title);

		// A null title hides the text view entirely, so the row shows no label.
		if (title != null) {
			text.setText(title);
		} else {
			text.setVisibility(View.GONE);
		}

		final int pos = itemCount;
		final int actionId = action.getId();

		container.setOnClickListener(new QuickActionItemClickListener(this, pos, actionId));

		container.setFocusable(true);
		container.setClickable(true);

		itemContainer.addView(container, insertIndex);

		itemCount++;
		insertIndex++;
	}
}
