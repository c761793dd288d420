/*
 * Volley error callback for requests made for a CaptureValidateFragment; on any failure it writes
 * only a fixed log entry, without the error's details.
 */
package com.rennolio.itaxer.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;

class CaptureErrorListener implements Response.ErrorListener {
		final CaptureValidateFragment fragment;
        
         CaptureErrorListener(CaptureValidateFragment fragment) {
           this.fragment = fragment;
         }
       
		@Override
		public void onErrorResponse(VolleyError error) {
			LogUtil.log("ysyc", "error");
		}

	}
