/*
 * Starts recognition from a click: it shows a progress dialog kept on the fragment, marks the
 * fragment active and asks it to take a photo.
 */
package com.rennolio.itaxer.ui;

import android.view.View;

import com.rennolio.itaxer.util.DialogUtil;

class RecognizeClickListener implements View.OnClickListener {
  final CaptureValidateFragment fragment;

        RecognizeClickListener(CaptureValidateFragment fragment) {
          this.fragment = fragment;
          }

		@Override
		public void onClick(View v) {
			fragment.progressDialog = DialogUtil.showProgressDialog(
					fragment.getActivity(), "正在识别...");
			fragment.isActive = true;
			fragment.takePhoto();
		}
	}
