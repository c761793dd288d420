/*
 * Negative-button handler for the unfollow dialog. It does nothing, so tapping it only closes the
 * dialog and no request is sent.
 */
package com.rennolio.itaxer.activity;

import android.content.DialogInterface;

class TaxChatCancelDismissListener implements DialogInterface.OnClickListener {
    final TaxChatMenuItemListener parent;
    TaxChatCancelDismissListener(TaxChatMenuItemListener taxChatMenuItemListener) {
       parent = taxChatMenuItemListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // 取消本次操作，取消提交

    }
}
