/*
 * Maps map-point JSON onto MapPoint values, reading the coordinates as doubles and the text fields
 * as strings; listBuilder applies builder to each element in order.
 */
package com.rennolio.itaxer.bean.parser;

import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.bean.MapPointList.MapPoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapPointParser extends JsonParser<MapPoint> {

	@Override
	public MapPoint builder(JSONObject o) {
		MapPoint result = new MapPoint();
		// optString returns a JSON null as the text "null", so it is swapped for "" here; for
		// example, "tel": null gives an empty phone rather than the word null.
		result.setTaxName(o.optString("tax_name").equals("null") ? "" : o.optString("tax_name"));
		result.setAddress(o.optString("address").equals("null") ? "" : o.optString("address"));
		// optDouble returns NaN when the key is missing or not a number, so callers see NaN rather
		// than 0 for absent coordinates.
		result.setLatitude(o.optDouble("latitude"));
		result.setLongitude(o.optDouble("longitude"));
		result.setTelPhone(o.optString("tel").equals("null") ? "" : o.optString("tel"));
		result.setWorkTime(o.optString("work_time"));
		result.setBus_info(o.optString("bus_info").equals("null") ? "" : o.optString("bus_info"));
		result.setReservation_tel(o.optString("reservation_tel").equals("null") ? "" : o
				.optString("reservation_tel"));
		return result;
	}

	@Override
	public List<MapPoint> listBuilder(JSONArray a) throws AppException {
		List<MapPoint> result = new ArrayList<MapPoint>();
		try {
			for (int i = 0; i < a.length(); i++) {
				result.add(builder(a.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.wrap(e);
		}
		return result;
	}

}
