/*
 * Dialog button handler that closes the shared update dialog and does nothing else.
 */
package com.rennolio.itaxer.service;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {

    final UpdateChecker owner;

    DismissDialogListener(UpdateChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Dismisses the static dialog held on UpdateChecker rather than the DialogInterface it is
        // given.
        UpdateChecker.dialog.dismiss();
    }
}
