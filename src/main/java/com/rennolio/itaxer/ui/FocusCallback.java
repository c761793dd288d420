/*
 * Autofocus callback that sets the fragment's isActive flag on success; a failed focus leaves the
 * flag as it was.
 */
package com.rennolio.itaxer.ui;

import android.hardware.Camera;

class FocusCallback implements Camera.AutoFocusCallback {
        final CaptureValidateFragment fragment;
        
        FocusCallback(CaptureValidateFragment fragment) {
            this.fragment = fragment;
        }

		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			if (success) {
				fragment.isActive = true;
			}
		}

	}
