package com.rennolio.itaxer.camera;

import com.rennolio.itaxer.util.LogUtil;

/**
 * Called by CameraManager when the camera driver opens and closes.
 */
final class CameraHooks {

	private static final String TAG = CameraHooks.class.getSimpleName();

	/**
	 * This holds only static hooks, and the private constructor means it is never instantiated.
	 */
	private CameraHooks() {
	}

	static void onOpen() {
		LogUtil.debug(TAG, "camera opened");
	}

	static void onClose() {
		LogUtil.debug(TAG, "camera closed");
	}
}
