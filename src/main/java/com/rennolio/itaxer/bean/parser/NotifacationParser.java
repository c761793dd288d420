/*
 * Supplies the JsonParser contract for Notifacation: builder returns a new Notifacation and
 * listBuilder returns a new empty ArrayList, and neither reads its argument.
 */
package com.rennolio.itaxer.bean.parser;

import com.rennolio.itaxer.bean.NotifacationList.Notifacation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotifacationParser extends JsonParser<Notifacation> {

	@Override
	public Notifacation builder(JSONObject o) {
		Notifacation result = new Notifacation();
		return result;
	}

	@Override
	public List<Notifacation> listBuilder(JSONArray a) {
		List<Notifacation> result = new ArrayList<Notifacation>();
		return result;
	}

}
