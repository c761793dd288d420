/*
 * Parses a tax choice reply into the activity's onlineTaxes, from bound_items, and nearbyTaxes,
 * from nearby_items. It reports what 1 to the handler only when code is 0 and both lists parse,
 * and what 0 in every other case.
 */
package com.rennolio.itaxer.activity;

import android.os.Message;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.parser.TaxParser;
import com.rennolio.itaxer.util.ProgressDialogHelper;

import org.json.JSONObject;

class ChoiceResponseListener implements Response.Listener<JSONObject> {

	private final TaxChoiceActivity activity;

	ChoiceResponseListener(TaxChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		Message msg = new Message();
		if (response.optInt("code", -1) == 0) {
			TaxParser parser = new TaxParser();
			try {
				// If nearby_items then fails to parse, onlineTaxes is already replaced, but what 0
				// keeps the screen from rendering.
				activity.onlineTaxes = parser.listBuilder(response
						.optJSONArray("bound_items"));
				activity.nearbyTaxes = parser.listBuilder(response
						.optJSONArray("nearby_items"));
				msg.what = 1;
			} catch (AppException e) {
				e.printStackTrace();
				msg.what = 0;
			}
		} else if (response.optInt("code", -1) == 10000) {
			msg.what = 0;
			ProgressDialogHelper.showToast(activity.getApplicationContext(),
					activity.getString(R.string.qjxmns_str),
					Toast.LENGTH_SHORT);
		} else {
			msg.what = 0;
		}
		activity.handler.sendMessage(msg);
	}

}
