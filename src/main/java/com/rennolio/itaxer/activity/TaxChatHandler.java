/*
 * Handles messages for the account list. Every message closes the progress dialog, and what 1 also
 * refreshes the accounts; other codes only close the dialog.
 */
package com.rennolio.itaxer.activity;

import android.os.Handler;
import android.os.Message;

import com.rennolio.itaxer.util.ProgressDialogHelper;

class TaxChatHandler extends Handler {

    final TaxChatActivity activity;

    TaxChatHandler(TaxChatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ProgressDialogHelper.dismissDialog(activity.progressDialog);
        if (msg.what == 1) {
            activity.refreshAccounts();
        }
    }

}
