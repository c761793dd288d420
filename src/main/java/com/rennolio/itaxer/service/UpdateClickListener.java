/*
 * Dialog button handler that starts the update download for its URL and then closes the shared
 * update dialog.
 */
package com.rennolio.itaxer.service;

import android.app.Activity;
import android.content.DialogInterface;

class UpdateClickListener implements android.content.DialogInterface.OnClickListener {

    final UpdateChecker owner;
    private final String url;


    UpdateClickListener(UpdateChecker owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // owner.context must be an Activity, or this cast throws a ClassCastException; the
        // download starts before the dialog is dismissed.
        UpdateChecker.startDownload(url, (Activity) owner.context);
        UpdateChecker.dialog.dismiss();
    }

}
