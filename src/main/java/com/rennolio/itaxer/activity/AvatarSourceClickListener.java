/*
 * Handles a tap on one of the avatar popup's options: index 0 opens the system content picker
 * filtered to images, 1 launches the camera with an output Uri supplied by the activity, and 2
 * only closes the popup. Each case dismisses the activity's popupWindow after starting its intent.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;

class AvatarSourceClickListener implements View.OnClickListener {
    final UserCenterPersonMessageActivity activity;
    private int action;

    public AvatarSourceClickListener(UserCenterPersonMessageActivity usercenterpersonmessageactivity, int index) {
        activity = usercenterpersonmessageactivity;
        action = index;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                Intent galleryIntent = new Intent("android.intent.action.GET_CONTENT");
                galleryIntent.addCategory("android.intent.category.OPENABLE");
                galleryIntent.setType("image/*");
                // The request code is 2 here and 1 for the camera, so onActivityResult gets back a
                // different code for each image source.
                activity.startActivityForResult(galleryIntent, 2);
                activity.popupWindow.dismiss();
                break;
            case 1:
                Intent photoIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                photoIntent.putExtra("output", activity.createCropOutputUri());
                activity.startActivityForResult(photoIntent, 1);
                activity.popupWindow.dismiss();
                break;
            case 2:
                activity.popupWindow.dismiss();
                break;
            default:
                break;
        }
    }
}
