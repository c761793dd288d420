package com.rennolio.itaxer.service;

import android.content.DialogInterface;

/**
 * The "later" button. It closes the shared update dialog, and nothing is downloaded.
 */
class DismissDialogListener implements android.content.DialogInterface.OnClickListener {

    final VersionChecker owner;

    DismissDialogListener(VersionChecker object) {
        this.owner = object;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        VersionChecker.dialog.dismiss();
    }
}
