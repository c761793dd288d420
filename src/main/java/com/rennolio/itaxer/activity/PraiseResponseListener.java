/*
 * Shows the "count" from a successful reply in praiseLabel, after dismissing the progress dialog
 * on every reply.
 */
package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.rennolio.itaxer.util.ProgressDialogHelper;

import org.json.JSONObject;

class PraiseResponseListener implements Response.Listener {
	PraiseResponseListener(HelperWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	final HelperWebViewActivity activity;

	@Override
	public void onResponse(Object response) {
		handlePraiseResponse((JSONObject) response);
	}

	public void handlePraiseResponse(JSONObject response) {
		ProgressDialogHelper.dismissDialog(activity.progressDialog);
		if (response.optInt("code", -1) == 0) {
			int count = response.optInt("count");
			System.out.println("praiseCount===" + count);
			// A count of 0, a missing count or a non-zero code leaves the label as it was; a count
			// of 12 shows 赞12.
			if (count != 0) {
				activity.praiseLabel.setText("赞" + count);
			}
		}
	}
}
