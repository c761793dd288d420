package com.rennolio.itaxer.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.rennolio.itaxer.camera.CameraManager;

/**
 * Drawn over the camera preview: darkens everything outside the framing rect and outlines it, so
 * the user places the invoice inside.
 */
public final class ViewfinderView extends View {

	/**
	 * Black with 0x60 alpha, so the preview still shows through the mask outside the frame.
	 */
	private static final int MASK_COLOR = 0x60000000;
	private static final int FRAME_COLOR = 0xFFFFFFFF;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		CameraManager cameraManager = CameraManager.getInstance();
		// A null manager is handled like a missing rect: nothing is drawn yet, and it tries again.
		Rect frame = cameraManager == null ? null : cameraManager.getFramingRect();
		if (frame == null) {
			// The rect is set once the preview surface exists; look again shortly.
			postInvalidateDelayed(100);
			return;
		}
		int width = getWidth();
		int height = getHeight();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(MASK_COLOR);
		// These four rects (above, left, right, below) do not overlap. Every masked pixel is
		// darkened exactly once, so the mask is even.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(FRAME_COLOR);
		canvas.drawRect(frame, paint);
	}
}
