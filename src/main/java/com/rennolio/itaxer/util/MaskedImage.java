/*
 * Draws its image clipped to a mask bitmap that subclasses supply. The drawable is painted into an
 * offscreen layer, and the mask is then drawn over it with DST_IN, so drawable pixels survive only
 * where the mask is opaque. The paint and the mask are built lazily and reused, and a recycled
 * mask is rebuilt on the next draw.
 */
package com.rennolio.itaxer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImage extends ImageView {
	private Paint paint;
	private static final Xfermode maskXfermode = new PorterDuffXfermode(
			PorterDuff.Mode.DST_IN);
	private Bitmap maskBitmap;

	public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MaskedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onDraw(Canvas canvas) {
		Drawable localDrawable = getDrawable();
		if (null != localDrawable)
			try {
				if (this.paint == null) {
					this.paint = new Paint();
					this.paint.setFilterBitmap(false);
					this.paint.setXfermode(maskXfermode);
				}
				int i = canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(),
						null, 31);
				// The drawable is stretched to the full view size. The mask is drawn unscaled at
				// the top-left corner, so only the part of it inside the view counts.
				localDrawable.setBounds(0, 0, getWidth(), getHeight());
				localDrawable.draw(canvas);
				if ((this.maskBitmap == null) || this.maskBitmap.isRecycled())
					this.maskBitmap = createMask();
				canvas.drawBitmap(this.maskBitmap, 0.0F, 0.0F, this.paint);
				canvas.restoreToCount(i);
			} catch (Exception localException) {
				StringBuilder localStringBuilder = new StringBuilder()
						.append("Attempting to draw with recycled bitmap. View ID = ");
				System.out.println("localStringBuilder==" + localStringBuilder);
			}
	}

	public abstract Bitmap createMask();

}
