/*
 * Runs when the user confirms unfollowing: stores the row position on the activity, then calls
 * cancelAccount with that row's account id.
 */
package com.rennolio.itaxer.activity;

import android.content.DialogInterface;

class TaxChatCancelConfirmListener implements DialogInterface.OnClickListener {
    final TaxChatMenuItemListener parent;
    private final int position;

    TaxChatCancelConfirmListener(TaxChatMenuItemListener taxChatMenuItemListener, int position) {
        parent = taxChatMenuItemListener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 提交取消
        parent.activity.unfollowPosition = position;
        // unfollowPosition is set first, so it already holds the row when cancelAccount runs.
        parent.activity.cancelAccount(parent.activity.accounts.get(position).getId());
    }
}
