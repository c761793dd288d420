/*
 * Handles the swipe menu. Index 0, the only button TaxChatSwipeMenuCreator adds, opens a confirm
 * dialog. Its positive button unfollows the row at position through TaxChatCancelConfirmListener,
 * and its negative button does nothing.
 */
package com.rennolio.itaxer.activity;

import android.app.AlertDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;

class TaxChatMenuItemListener implements OnMenuItemClickListener {

    final TaxChatActivity activity;
    TaxChatMenuItemListener(TaxChatActivity taxChatActivity) {
        this.activity = taxChatActivity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Other indexes do nothing, and false is returned in every case.
        switch (index) {
            case 0:
                // 触摸事件响应
                new AlertDialog.Builder(activity)
                        .setTitle("取消关注")
                        .setMessage(
                                "确认要取消关注吗？")
                        .setPositiveButton("确定",
                                new TaxChatCancelConfirmListener(this, position))
                        .setNegativeButton("取消",
                                new TaxChatCancelDismissListener(this)).show();
                break;
            default:
                break;
        }
        return false;
    }
}
