/*
 * Parses the map point response and always reports one outcome to the fragment's handler. If code
 * is 0 and an items array is present, the parsed points are stored in fragment.mapPoints and what
 * 1 is sent. Every other case sends what 0; code 10000 also shows the auth-unavailable toast.
 */
package com.rennolio.itaxer.ui;

import android.os.Message;
import android.widget.Toast;

import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.MapPointList.MapPoint;
import com.rennolio.itaxer.bean.parser.MapPointParser;
import com.rennolio.itaxer.util.ProgressDialogHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class MapPointsResponseListener implements com.android.volley.Response.Listener<JSONObject> {

	final PositionFragment fragment;

	MapPointsResponseListener(PositionFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMapPoints(JSONObject resp) {
		Message msg = new Message();
		// optInt without a default returns 0 when code is missing or not numeric, so such a
		// response is handled as success here.
		if (resp.optInt("code") == 0) {
			MapPointParser p = new MapPointParser();
			try {
				JSONArray array = resp.optJSONArray("items");
				if (array != null) {
					fragment.mapPoints = (ArrayList<MapPoint>) p.listBuilder(array);
					msg.what = 1;
				}
			} catch (AppException e) {
				// A parse failure leaves msg.what at its default 0, so the handler is told the
				// load failed.
				e.printStackTrace();
			}

		} else if (resp.optInt("code", -1) == 10000) {
			msg.what = 0;
			ProgressDialogHelper.showToast(fragment.getActivity().getApplicationContext(), fragment.getString(R.string.auth_unavilable),
					Toast.LENGTH_SHORT);
		} else {
			msg.what = 0;
		}
		fragment.handler.sendMessage(msg);
	}

	@Override
	public void onResponse(JSONObject arg0) {
		handleMapPoints(arg0);
	}
}
