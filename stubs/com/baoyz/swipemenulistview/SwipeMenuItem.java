// Stand-in for SwipeMenuListView's SwipeMenuItem.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    final Context context;
    Drawable background;
    Drawable icon;
    int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /** Sets the background. */
    public void setBackground(Drawable background) {
        this.background = background;
    }

    /** Sets the icon from a drawable resource. */
    public void setIcon(int iconResId) {
        this.icon = context.getResources().getDrawable(iconResId, context.getTheme());
    }

    /** Sets the width in pixels. */
    public void setWidth(int width) {
        this.width = width;
    }
}
