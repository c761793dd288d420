/*
 * Triggers a camera autofocus on each touch while the preview surface exists, sending the result
 * to the fragment's shared focusCallback.
 */
package com.rennolio.itaxer.ui;

import android.view.MotionEvent;
import android.view.View;

class AutoFocusTouchListener implements View.OnTouchListener {

        final CaptureValidateFragment fragment;

        AutoFocusTouchListener(CaptureValidateFragment fragment) {
            this.fragment = fragment;
        }

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (fragment.hasSurface) {
				fragment.cameraManager.getCamera().autoFocus(
						fragment.focusCallback);
			}
			// Returning false leaves the touch unconsumed, so the view's own touch handling still
			// runs.
			return false;
		}

	}
