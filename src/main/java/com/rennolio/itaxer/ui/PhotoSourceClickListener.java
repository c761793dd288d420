/*
 * Handles the three entries of the avatar source popup. The option index fixed at construction
 * picks gallery, camera or cancel, and each of these dismisses the fragment's uploadPopup.
 */
package com.rennolio.itaxer.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class PhotoSourceClickListener implements View.OnClickListener {

	final UsercenterFragment fragment;

	private int option;

	/**
	 * 选择拍照/打开相册/取消
	 */
	public PhotoSourceClickListener(UsercenterFragment fragment, int option) {

		this.fragment = fragment;

		this.option = option;
	}

	@Override
	public void onClick(View v) {
		// Options other than 0, 1 and 2 do nothing and leave the popup open.
		switch (this.option) {
		case 0:
			// 相册
			Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
			// Gallery asks for any openable image and is started with request code 2.
			albumIntent.addCategory(Intent.CATEGORY_OPENABLE);
			albumIntent.setType("image/*");
			fragment.startActivityForResult(albumIntent, 2);
			fragment.uploadPopup.dismiss();
			break;
		case 1:
			// 拍照
			Intent openCameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// Camera writes its capture to the fragment's output URI; request code 1 tells this
			// result apart from the gallery one.
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					fragment.getImageOutputUri());
			fragment.startActivityForResult(openCameraIntent, 1);
			fragment.uploadPopup.dismiss();
			break;
		case 2:
			// 取消
			fragment.uploadPopup.dismiss();
			break;
		}
	}
}
