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
	private int message;

	/**
	 * flag false means the callback removes itself after each frame.
	 */
	CameraPreviewCallback(CameraConfigManager manager, boolean flag) {
		this.cameraManager = manager;
		this.useCallback = flag;
	}
	
	void setHandler(Handler paramHandler, int paramInt){
		this.handler = paramHandler;
		this.message = paramInt;
	}
	
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Point cameraResolution = cameraManager.getCameraResolution();
		if (!useCallback) {
			camera.setPreviewCallback(null);
		}
		// Each handler gets one frame: it is cleared after sending, so the caller must set it
		// again for the next frame. The message carries the width and height in arg1 and arg2 and
		// the raw bytes as obj.
		if ((this.handler != null)) {
			Message localMessage = this.handler.obtainMessage(this.message,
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
