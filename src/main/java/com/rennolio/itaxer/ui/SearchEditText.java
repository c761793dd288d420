/*
 * An EditText that shows a clear icon at its right edge while it holds text, and empties itself
 * when the icon is tapped. It listens to its own focus and text changes to show or hide the icon.
 * The icon sits in compound-drawable slot 2 (right), and the other three slots are kept as they
 * are whenever it changes.
 */
package com.rennolio.itaxer.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.rennolio.itaxer.R;

public class SearchEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
    /**
     * 删除按钮的引用
     */
    private Drawable clearDrawable;

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化 获得删除按钮的引用
     */
    private void init() {
        // Slot 2 is the right drawable, so an icon set in the layout is used before the default
        // one.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            // 获取默认图片
            clearDrawable = getResources()
                    .getDrawable(R.drawable.delete_button);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // intrinsic size once here.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A null right drawable means the icon is hidden, so taps are not checked while the field
        // is empty or unfocused.
        if (getCompoundDrawables()[2] != null) {

            boolean touchable = event.getAction() == MotionEvent.ACTION_UP;

            if (touchable) {
                // The hit band is the icon's width just left of the right padding. For example,
                // with width 400, right padding 10 and a 40 px icon, a tap with x between 350 and
                // 390 counts.
                boolean eventInDrawableX = (event.getX() > (getWidth() - getPaddingRight() - clearDrawable
                        .getIntrinsicWidth()))
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (eventInDrawableX) {
                    this.setText("");
                }
            }
        }
        // The event still goes to EditText, so focus and cursor handling work as usual after a
        // clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The icon shows only while the field is focused and not empty.
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置删除图片
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                right,
                getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Every edit, including the clear in onTouchEvent, shows or hides the icon to match the
        // new length.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
