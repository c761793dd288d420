/*
 * Background thread that reloads the fragment's userServerId from preferences. For upload type 1
 * it also queues a FileUploadRequest of the fragment's avatarFile with that id as user_id, and the
 * outcome goes to the fragment's own success and error listeners.
 */
package com.rennolio.itaxer.ui;

import android.os.Message;

import com.rennolio.itaxer.network.FileUploadRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

class UploadThread extends Thread {
	final UsercenterFragment fragment;

	private int uploadType = 0;

	Message message;

	UploadThread(UsercenterFragment fragment, int type) {

		this.fragment = fragment;

		this.message = new Message();
		this.uploadType = type;
	}

	@Override
	public void run() {
		super.run();
		// The id is reloaded on every run, whatever the type, and is written back to the fragment
		// from this thread.
		fragment.userServerId = this.fragment.prefs.getString("userServerId");
		// Only type 1 sends anything; other types finish after the preference read.
		if (this.uploadType == 1) {
			Map<String, String> params = new HashMap<>();
			params.put("user_id", this.fragment.userServerId);
			RequestManager.add(new FileUploadRequest(UrlBuilder.buildUrl(
					this.fragment.app.getBaseUrl(), "/jsp/upload/file_upload_for_app.jsp"), this.fragment.getSuccessListener(), this.fragment.getErrorListener(), fragment.avatarFile, params));
		}

	}
}
