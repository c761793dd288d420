// Part of the SwipeMenuListView stand-in: one row, the adapter's view with its menu laid out just
// beyond its right edge; when open, both shift left by the menu's width.
package com.baoyz.swipemenulistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

class SwipeMenuLayout extends ViewGroup implements View.OnClickListener {
    final View content;
    final SwipeMenu menu;
    final LinearLayout menuView;
    private final SwipeMenuListView list;
    int position;
    boolean open;

    SwipeMenuLayout(View content, SwipeMenu menu, SwipeMenuListView list) {
        super(content.getContext());
        this.content = content;
        this.menu = menu;
        this.list = list;
        menuView = new LinearLayout(getContext());
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            ImageView itemView = new ImageView(getContext());
            itemView.setBackground(item.background);
            itemView.setImageDrawable(item.icon);
            itemView.setScaleType(ImageView.ScaleType.CENTER);
            itemView.setTag(i);
            itemView.setOnClickListener(this);
            menuView.addView(itemView, new LinearLayout.LayoutParams(item.width,
                    LayoutParams.MATCH_PARENT));
        }
        addView(content);
        addView(menuView);
    }

    void setOpen(boolean open) {
        if (this.open != open) {
            this.open = open;
            // Jumps straight to the new position on the next layout pass, where the library's row
            // slides open or closed with an animation.
            requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        list.onMenuItemClick(this, (Integer) v.getTag());
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int offset = open ? menuView.getMeasuredWidth() : 0;
        content.layout(-offset, 0, width - offset, b - t);
        menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(), b - t);
    }
}
