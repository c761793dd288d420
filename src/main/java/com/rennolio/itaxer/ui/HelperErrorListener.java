/*
 * Volley error callback for a HomeFragment request; on failure it writes a fixed log line and does
 * not change the screen.
 */
package com.rennolio.itaxer.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;

class HelperErrorListener implements Response.ErrorListener {
    final HomeFragment fragment;

        HelperErrorListener(HomeFragment fragment) {
            this.fragment = fragment;
        }

		@Override
		public void onErrorResponse(VolleyError error) {
			LogUtil.log("ysyc map", "error");
        }
}
