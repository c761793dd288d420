/*
 * Shows the server's info text in the capture fragment's hint view, after logging the whole
 * response under a fixed tag.
 */
package com.rennolio.itaxer.ui;

import com.android.volley.Response;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.StringUtil;

import org.json.JSONObject;

class InfoResponseListener implements Response.Listener {
    final CaptureValidateFragment fragment;
        
        InfoResponseListener(CaptureValidateFragment fragment) {
       this.fragment = fragment;
     }

        public void showInfo(JSONObject json){
			LogUtil.log("ysyc", "error" +  json);
			if(json != null){
				// A missing "info" key reads as an empty string before display conversion.
				String info = StringUtil.toDisplayText(json.optString("info"));
				fragment.hintView.setText(info);
			}

		}
		@Override
		public void onResponse(Object response) {
			showInfo((JSONObject)response);
        }
    }
