/*
 * Handles the three buttons of the chat screen's image popup. Option 0 opens a picker for any
 * image type with request code 0, option 1 opens the camera with request code 1, and option 2 only
 * closes the popup.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

class ImagePickerClickListener implements OnClickListener {
	
	private int option;
	final EChatOnlineActivity activity;

	/**
	 * @param option 0,选择本地; 1,照相; 2,取消
	 */
	public ImagePickerClickListener(EChatOnlineActivity chatOnlineActivity,int option) {
		this.activity = chatOnlineActivity;
		this.option = option;
	}

	@Override
	public void onClick(View v) {
		// 取消
		if (option == 2) {
			activity.popupWindow.dismiss();
			return;
		}
		
		Intent intent = null;
		switch (option) {
		// 本地(打开一个相册)
		case 0:
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			activity.startActivityForResult(intent, 0);
			activity.popupWindow.dismiss();
			break;
		// 照相
		case 1:
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera is told to write the photo to the location from createImageUri.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.createImageUri());
			activity.startActivityForResult(intent, 1);
			activity.popupWindow.dismiss();
			break;
		}
	}

}
