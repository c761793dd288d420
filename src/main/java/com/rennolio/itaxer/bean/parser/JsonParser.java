/*
 * Defines the two-method contract every parser here fills: one JSON object to T, and one JSON
 * array to List<T>.
 */
package com.rennolio.itaxer.bean.parser;

import com.rennolio.itaxer.AppException;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonParser<T> {
	
	public abstract T builder(JSONObject o)throws AppException;
	public abstract List<T> listBuilder(JSONArray a)throws AppException;
}
