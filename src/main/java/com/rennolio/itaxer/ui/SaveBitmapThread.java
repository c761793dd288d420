/*
 * Writes the photo captured by PhotoSaveCallback to storage off the UI thread, then signals the
 * fragment's uiHandler with what = 1.
 */
package com.rennolio.itaxer.ui;

import android.os.Message;

import com.rennolio.itaxer.util.AppConstants;
import com.rennolio.itaxer.util.FileUtil;
import com.rennolio.itaxer.util.StringUtil;

import java.io.File;

class SaveBitmapThread extends Thread {
        final PhotoSaveCallback callback;

        SaveBitmapThread(PhotoSaveCallback callback) {
            this.callback = callback;
        }

		@Override
		public void run() {
			// If storage is not ready the thread returns without sending a message, so the handler
			// is never told.
			if (!FileUtil.isStorageReady()) {
				return;
			}
			String saveDir = AppConstants.detectImagePath;
			FileUtil.createDirectory(saveDir);
			// A timestamp T gives detectImagePath + "/etax_T.png"; imagePath is set on the
			// fragment before the message is sent, so the handler can find the file.
			callback.fragment.imagePath = saveDir + "/" + "etax_" + StringUtil.getTimeStamp()
					+ ".png";
			File file = new File(callback.fragment.imagePath);
			callback.fragment.saveRotatedBitmap(callback.picture,
					file.getPath());
			Message msg = new Message();
			msg.what = 1;
			callback.fragment.uiHandler.sendMessage(msg);
		}
	}
