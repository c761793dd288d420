package com.rennolio.itaxer.service;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The "update now" button. It starts the download in the owner's context, which must be an
 * Activity, and then closes the update dialog.
 */
class UpdateClickListener implements android.content.DialogInterface.OnClickListener {

    final VersionChecker owner;
    private final String url;


    UpdateClickListener(VersionChecker object, String url) {
        this.owner = object;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        VersionChecker.startDownload(url, (Activity) owner.context);
        VersionChecker.dialog.dismiss();
    }

}
