package com.rennolio.itaxer.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Chooses the preview size for the screen and applies it, with autofocus and a portrait preview.
 */
final class CameraConfigManager {

	private final Context context;
	private Point cameraResolution;

	CameraConfigManager(Context context) {
		this.context = context;
	}

	/**
	 * Reads the screen size and picks the supported preview size whose shape is closest to the
	 * screen's, the largest of those.
	 */
	void initFromCameraParameters(Camera camera) {
		// Math.max(1, ...) keeps a zero-sized display from dividing by zero. For a 1080x1920
		// screen the ratio is 1920 / 1080 ≈ 1.78.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		Point screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
		// The camera's sizes are landscape; the screen is held upright.
		double screenRatio = (double) Math.max(screenResolution.x, screenResolution.y)
				/ Math.max(1, Math.min(screenResolution.x, screenResolution.y));
		List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
		Camera.Size best = null;
		double bestDiff = Double.MAX_VALUE;
		if (sizes != null) {
			for (Camera.Size size : sizes) {
				double diff = Math.abs((double) size.width / size.height - screenRatio);
				// A size must be more than 0.01 closer in shape to replace the best. Within 0.01,
				// the larger area wins. For example, at ratio 1.78 both 1280x720 and 1920x1080
				// match, and 1920x1080 is kept.
				if (best == null || diff < bestDiff - 0.01
						|| (diff < bestDiff + 0.01 && size.width * size.height > best.width * best.height)) {
					best = size;
					bestDiff = diff;
				}
			}
		}
		if (best != null) {
			cameraResolution = new Point(best.width, best.height);
		} else {
			// With no supported sizes listed, the camera's current preview size is kept.
			Camera.Size current = camera.getParameters().getPreviewSize();
			cameraResolution = new Point(current.width, current.height);
		}
	}

	void setDesiredCameraParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		// cameraResolution is null until initFromCameraParameters runs; until then the preview
		// size is left as the camera has it.
		if (cameraResolution != null) {
			parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		}
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}
		camera.setParameters(parameters);
		// This rotates only the displayed preview to upright. The preview size above stays in
		// landscape terms.
		camera.setDisplayOrientation(90);
	}

	Point getCameraResolution() {
		return cameraResolution;
	}
}
