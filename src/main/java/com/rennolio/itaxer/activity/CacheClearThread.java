/*
 * Runs on a background thread: it first calls copyFpModel on the activity, then deletes everything
 * under the detect image path.
 */
package com.rennolio.itaxer.activity;

import java.io.File;
import com.rennolio.itaxer.util.AppConstants;
import com.rennolio.itaxer.util.FileUtil;

class CacheClearThread extends Thread{
	final InvoiceValidateActivity activity;

	CacheClearThread(InvoiceValidateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.copyFpModel();
		File file = new File(AppConstants.detectImagePath);
		FileUtil.deleteRecursively(file);
	}

}
