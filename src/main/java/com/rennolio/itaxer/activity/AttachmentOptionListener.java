/*
 * Click handler for one option of the chat screen's attachment popup, with the option fixed when
 * the listener is built. Option 0 opens an image picker and option 1 starts the camera, telling it
 * to save into the Uri from createPhotoUri; the activity gets their results under request codes 0
 * and 1. Options 0, 1 and 2 all close the popup.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class AttachmentOptionListener implements View.OnClickListener {

    final ChatOnlineActivity chatActivity;

    /**
     * Any value other than 0, 1 or 2 makes clicks do nothing, and the popup stays open.
     */
    private int action;

    public AttachmentOptionListener(ChatOnlineActivity activity, int action) {
        chatActivity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: // 从手机相册中选择
            {
                Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                openAlbumIntent.setType("image/*");
                chatActivity.startActivityForResult(openAlbumIntent, 0);
                chatActivity.attachPopup.dismiss();
            }

                break;
            case 1: // 拍照
            {
                Intent takePhotoIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, chatActivity.createPhotoUri());
                chatActivity.startActivityForResult(takePhotoIntent, 1);
                chatActivity.attachPopup.dismiss();
            }
            break;
            case 2: // 取消
                chatActivity.attachPopup.dismiss();
                break;

            default:
                break;
        }
    }
}
