/*
 * Shows a live camera preview, lets the user focus by touch and take a photo, then saves the photo
 * rotated and cropped to the on-screen framing area as a PNG file. onActivityCreated runs
 * initViews, which looks up views, attaches listeners and posts a signed request for the province
 * list. onResume either opens the camera at once when hasSurface is set, or registers this
 * fragment as the surface callback. In that case surfaceCreated records the framing rectangle and
 * preview size and then opens the camera. onPause stops the decoding handler and releases the
 * camera, and cropBitmap later uses the stored preview size to map the framing rectangle onto
 * photo pixels.
 */
package com.rennolio.itaxer.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.umeng.analytics.MobclickAgent;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.activity.InvoiceValidateActivity;
import com.rennolio.itaxer.camera.CameraManager;
import com.rennolio.itaxer.camera.decoding.CaptureActivityHandler;
import com.rennolio.itaxer.camera.view.ViewfinderView;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.SignedJsonRequest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 扫描二维码页面
 * 
 */
public class CaptureValidateFragment extends Fragment implements SurfaceHolder.Callback {
	private CaptureActivityHandler captureHandler;
	/**
	 * Decides who opens the camera: onResume opens it directly when true, and surfaceCreated opens
	 * it only when false. onPause sets it and surfaceDestroyed clears it.
	 */
	boolean hasSurface;
	private ImageView focusView;
	private ImageView captureButton;// 录入button
	CameraManager cameraManager;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private ViewfinderView viewfinderView;
	private TextView titleView;
	private InvoiceValidateActivity validateActivity;
	String imagePath;
	boolean isActive = true;

	ProgressDialog progressDialog;
	Handler uiHandler = new CaptureResultHandler(this);// 处理UI的handler
	FocusCallback focusCallback;
	TextView hintView;
	/**
	 * Preview surface size in pixels, set in surfaceCreated. Both stay zero until then, and
	 * cropBitmap divides by them.
	 */
	private int previewWidth;
	private int previewHeight;

	private void initViews() {
		viewfinderView = (ViewfinderView) getActivity().findViewById(
				R.id.viewfinder_view);// 扫描视图
		focusView = (ImageView) getActivity().findViewById(R.id.click_focus);// 触屏以聚焦
		captureButton = (ImageView) getActivity().findViewById(
				R.id.capture_button_tv);// 发票录入button
		titleView = (TextView) getActivity()
				.findViewById(R.id.title_bar_text_tv);
		titleView.setText("发票识别");
		hintView = (TextView) getActivity().findViewById(
				R.id.capture_hint_tv);
		focusCallback = new FocusCallback(this);
		CameraManager.init(getActivity().getApplication());// 将该app的上下文在CameraManager中初始化一下
		setupClickListeners();
		surfaceView = (SurfaceView) getActivity().findViewById(
				R.id.preview_view);
		surfaceHolder = surfaceView.getHolder();
		// Starting false makes the first onResume register the surface callback instead of opening
		// the camera on a surface that does not exist yet.
		hasSurface = false;
		
		// The request carries an empty parameter map. InfoResponseListener handles the reply and
		// CaptureErrorListener handles failures.
		Map<String, String> map = new HashMap<String, String>();
		RequestManager.add(SignedJsonRequest.newSignedPost(
				"http://www.invoice-service.example/etax_admin/?app=api&mod=Tax&act=get_open_province", createProvinceListener(),
				createProvinceErrorListener(), map));
	}
	
	/**
	 * 保存拍到的旋转过的bitmap
	 * 
	 * @param bitmap
	 *            待保存的bitmap
	 * @param path
	 *            保存的路径
	 */
	final void saveRotatedBitmap(final Bitmap bitmap, final String path) {
		// A 90 degree rotation swaps the dimensions, so a 1920x1080 photo becomes 1080x1920 before
		// the framing rectangle is applied.
		Matrix matrix = new Matrix();
		matrix.reset();
		matrix.postRotate(90);
		Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, false);

		Rect r = cameraManager.getFramingRect();
		Bitmap cropBitmap = cropBitmap(rotatedBitmap, r, Bitmap.Config.ARGB_8888);

		File f = new File(path);
		try {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(f));
			// PNG is lossless, so the quality value 100 has no effect on the output.
			cropBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			if (bos != null) {
				bos.flush();
				bos.close();
			}
			if (!cropBitmap.isRecycled()) {
				cropBitmap.recycle();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scales the preview-space rectangle into bitmap space with separate x and y factors,
	 * truncating each result to int. With a 540x960 preview, a 1080x1920 bitmap and a rect at
	 * 100,200 sized 300x150, both factors are 2, so the crop is 600x300 at 200,400.
	 */
	private Bitmap cropBitmap(Bitmap bitmap, Rect rect, Bitmap.Config config) {
		double scaleX = bitmap.getWidth() / (double) previewWidth;
		double scaleY = bitmap.getHeight() / (double) previewHeight;
		int left = (int) (rect.left * scaleX);
		int top = (int) (rect.top * scaleY);
		int width = (int) (rect.width() * scaleX);
		int height = (int) (rect.height() * scaleY);

		return Bitmap.createBitmap(bitmap, left, top, width,
				height, null, true);
	}

	
	
	/**
	 * If opening the driver throws, the method returns before creating captureHandler, so no
	 * decoding handler runs until a later successful open.
	 */
	private void openCamera(SurfaceHolder surfaceHolder, int width, int height) {
		try {
			cameraManager.openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			String message = e.getMessage();
			Log.d("etax", "error:" + message);
			return;
		}
		// onPause nulls the handler, so each resume that opens the camera creates a fresh one.
		if (captureHandler == null)
			captureHandler = new CaptureActivityHandler(this);
	}
	
	
	private Response.Listener<JSONObject> createProvinceListener() {
		return new InfoResponseListener(this);
	}
	
	private Response.ErrorListener createProvinceErrorListener() {
		return new CaptureErrorListener(this);
	}

	/**
	 * 设置一些点击事件的监听
	 */
	private void setupClickListeners() {	
		captureButton.setOnClickListener(new RecognizeClickListener( this));
		focusView.setOnTouchListener(new AutoFocusTouchListener(this));
	}

	/**
	 * 拍照拿到照片数据
	 */
	final void takePhoto() {
		// Only the fourth callback, which receives the JPEG data, is supplied; shutter, raw and
		// postview callbacks are left null.
		cameraManager.getCamera().takePicture(null, null, null, new PhotoSaveCallback(this));
	}

	
	
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity is any other type.
		validateActivity = (InvoiceValidateActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_user_capture, container,
				false);
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("税客");
		
		// The handler is quit before the camera is closed so that decoding stops first.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		// Setting this makes the next onResume open the camera directly, relying on the surface
		// still existing.
		hasSurface = true;
		cameraManager.stopPreview();
		cameraManager.closeDriver();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this + "税客");
		cameraManager = CameraManager.getInstance();
		if (hasSurface) {
			openCamera(surfaceHolder, previewWidth, previewHeight);
		} else {
			// SURFACE_TYPE_PUSH_BUFFERS is required for camera preview on older Android versions
			// and is ignored on newer ones.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		int[] focusLeft = new int[2];
		focusView.getLocationOnScreen(focusLeft);
		int focusX = focusLeft[0];
		int focusY = focusLeft[1];

		int[] rectLeft = new int[2];
		focusView.getLocationInWindow(rectLeft);
		int rectWindowX = rectLeft[0];
		int rectWindowY = rectLeft[1];

		int rectWidth = focusView.getWidth();
		int rectHeight = focusView.getHeight();

		// The framing rectangle uses focusView's bounds relative to its parent, the same
		// coordinate space that cropBitmap scales against the preview size.
		Rect rect1 = new Rect(focusView.getLeft(), focusView.getTop(), focusView.getRight(), focusView.getBottom());

		cameraManager.setFramingRect(rect1);

		// The preview size must be captured before openCamera and before any photo, since
		// cropBitmap depends on it.
		previewWidth = surfaceView.getWidth();
		previewHeight = surfaceView.getHeight();

		if (!hasSurface) {
			hasSurface = true;
			openCamera(holder, previewWidth, previewHeight);
		}

	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume wait for a new surfaceCreated before opening
		// the camera.
		hasSurface = false;
	}

}
