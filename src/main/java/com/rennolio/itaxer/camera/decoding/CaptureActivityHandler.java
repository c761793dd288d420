package com.rennolio.itaxer.camera.decoding;

import android.os.Handler;
import android.os.Looper;

import com.rennolio.itaxer.camera.CameraManager;
import com.rennolio.itaxer.ui.CaptureValidateFragment;

/**
 * Lives while the capture screen shows the camera: it starts the preview when created, and
 * quitSynchronously stops it and drops anything still queued.
 */
public final class CaptureActivityHandler extends Handler {

	private boolean previewing;

	public CaptureActivityHandler(CaptureValidateFragment fragment) {
		// Bound to the main looper, so its messages run on the UI thread whichever thread creates
		// it.
		super(Looper.getMainLooper());
		CameraManager.getInstance().startPreview();
		previewing = true;
	}

	public void quitSynchronously() {
		// The flag makes stopping happen once; a repeat call only clears the queue.
		if (previewing) {
			previewing = false;
			CameraManager.getInstance().stopPreview();
		}
		removeCallbacksAndMessages(null);
	}
}
