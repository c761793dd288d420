/*
 * Wraps one shared device camera: init creates the single instance (getInstance returns null until
 * then), openDriver opens and configures the camera on a preview surface, startPreview and
 * stopPreview toggle preview, and closeDriver releases it. Each of these calls checks for a null
 * camera or a flag, so repeated opens, starts, stops or closes do nothing. The framing rectangle
 * is only stored and returned.
 */
package com.rennolio.itaxer.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {
	private static final String TAG = CameraManager.class.getSimpleName();
	static final int sdkVersion;

	private static CameraManager instance;
	private final Context context;
	private final CameraConfigManager configManager;
	private Camera camera;
	private final boolean usePreviewCallback;
	private final CameraPreviewCallback previewCallback;
	private boolean previewing;
	private boolean configured;
	private Rect framingRect;

	static {
		// If Build.VERSION.SDK does not parse as an integer, sdkVersion stays at 10000.
		int sdk = 10000;
		try {
			sdk = Integer.parseInt(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			// keep the fallback value
		}
		sdkVersion = sdk;
	}

	private CameraManager(Context context) {
		this.context = context;
		this.configManager = new CameraConfigManager(context);
		// True above SDK 3; when false, stopPreview also clears the camera's preview callback.
		this.usePreviewCallback = Integer.parseInt(Build.VERSION.SDK) > 3;
		previewCallback = new CameraPreviewCallback(configManager, usePreviewCallback);
	}
	
	public static CameraManager getInstance() {
		return instance;
	}
	
	public static void init(Context context) {
		if (instance == null) {
			instance = new CameraManager(context);
		}
	}

	public void setFramingRect(Rect rect) {
		framingRect = rect;
	}

	public void requestPreviewFrame(Handler handler, int what){
		if(camera != null)
			;
		
		return;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null)
		{
			camera = Camera.open();
			if (camera == null)
			{
				throw new IOException();
			}
		    camera.setPreviewDisplay(holder);  
		    // configured is never reset, so camera parameters are read only on the first open,
		    // while desired parameters are applied on every open.
		    if (!configured) {
		    	configured = true;
		    	configManager.initFromCameraParameters(camera);
			}
		    configManager.setDesiredCameraParameters(camera);
		    CameraHooks.onOpen();
		}
	}
	
	public void closeDriver() {
		if (camera != null) {
			CameraHooks.onClose();
			camera.release();
			camera = null;
		}
	}
	
	public void startPreview() {
		if ((camera != null) && (!previewing)) {
			this.camera.startPreview();
			this.previewing = true;
		}
	}
	
	public void stopPreview() {
		if ((camera != null) && (previewing)) {
			if (!usePreviewCallback) {
				camera.setPreviewCallback(null);
			}
			camera.stopPreview();
			// Clearing the handler means a frame arriving after the stop sends no message.
			previewCallback.setHandler(null, 0);
			previewing = false;
		}
	}
	
	public Rect getFramingRect() {
		return framingRect;
	}
	
	public Camera getCamera() {
		return camera;
	}
	
}
