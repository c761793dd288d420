/*
 * Forwards a camera preview frame to a Handler as one Message whose arg1 and arg2 are the camera
 * resolution's x and y and whose obj is the frame bytes. The handler is cleared after sending, so
 * each setHandler call yields at most one message; later frames are only logged.
 */
package com.rennolio.itaxer.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class CameraPreviewCallback implements Camera.PreviewCallback {

	private static final String TAG = CameraPreviewCallback.class
			.getSimpleName();
	private final CameraConfigManager cameraManager;
	private final boolean useCallback;
	private Handler handler;
	private int messageWhat;

	/**
	 * useCallback false means the callback removes itself after each frame.
	 */
	CameraPreviewCallback(CameraConfigManager manager, boolean useCallback) {
		this.cameraManager = manager;
		this.useCallback = useCallback;
	}
	
	void setHandler(Handler handler, int what){
		this.handler = handler;
		this.messageWhat = what;
	}
	
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Point cameraResolution = cameraManager.getCameraResolution();
		if (!useCallback) {
			camera.setPreviewCallback(null);
		}
		if ((this.handler != null)) {
			Message localMessage = this.handler.obtainMessage(this.messageWhat,
					cameraResolution.x, cameraResolution.y, data);
			localMessage.sendToTarget();
			this.handler = null;
			return;
		} else {
			Log.d(CameraPreviewCallback.TAG,
					"Got preview callback, but no handler for it");
		}
	}

}
