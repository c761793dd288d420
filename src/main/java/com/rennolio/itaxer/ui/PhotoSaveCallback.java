/*
 * Receives the camera's picture bytes, decodes them into the picture field, and hands off to a
 * SaveBitmapThread that reads that field.
 */
package com.rennolio.itaxer.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

class PhotoSaveCallback implements Camera.PictureCallback {
        final CaptureValidateFragment fragment;

        Bitmap picture;

        PhotoSaveCallback(CaptureValidateFragment fragment) {
            this.fragment = fragment;
            this.picture = null;
        }

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// picture is assigned before the thread starts, so the thread sees it; decodeByteArray
			// yields null for data it cannot decode.
			this.picture = BitmapFactory.decodeByteArray(data, 0, data.length,
					options);
			new SaveBitmapThread(this).start();
		}

	}
