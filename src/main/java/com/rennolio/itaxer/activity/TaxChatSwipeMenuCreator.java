/*
 * Builds the swipe menu for each account row: a single delete item with a background of RGB 249,
 * 63, 37, a width of 90 dp converted to pixels by the activity's dpToPx, and a delete icon. Its
 * index 0 is what TaxChatMenuItemListener reacts to.
 */
package com.rennolio.itaxer.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.rennolio.itaxer.R;

class TaxChatSwipeMenuCreator implements SwipeMenuCreator {
    final TaxChatActivity activity;
    TaxChatSwipeMenuCreator(TaxChatActivity taxChatActivity) {
        this.activity = taxChatActivity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                0x3F, 0X25)));
        // set item width
        deleteItem.setWidth(activity.dpToPx(90));
        // set a icon
        deleteItem.setIcon(R.drawable.ic_delete);
        // add to menu
        menu.addMenuItem(deleteItem);
    }
}
