/*
 * A background thread that clears the chat's cached images and audio recordings by recursively
 * deleting the two cache folders named in AppConstants. Call start() so the deletion runs off the
 * calling thread.
 */
package com.rennolio.itaxer.activity;

import com.rennolio.itaxer.util.AppConstants;
import com.rennolio.itaxer.util.FileUtil;

import java.io.File;

class EChatCacheCleaner extends Thread {
	
	final EChatOnlineActivity activity;

	EChatCacheCleaner(EChatOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		//删除聊天缓存图片
		File file = new File(AppConstants.tmpImagePath);
		FileUtil.deleteRecursively(file);
		//删除录音缓存
		File file2 = new File(AppConstants.audioRecorderPath);
		FileUtil.deleteRecursively(file2);
	}
}
