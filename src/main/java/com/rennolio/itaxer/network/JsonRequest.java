/*
 * Builds Volley POST requests that send a map of form parameters and deliver the reply parsed as a
 * JSONObject. newSignedPost fills null values with "", adds a "sig" value computed over the joined
 * parameters, and allows a single try; newPost sends the map as it is. Volley then takes the body
 * from getParams and the form header from getHeaders. It turns the reply bytes into JSON in
 * parseNetworkResponse and passes the result to the stored listener through deliverResponse.
 */
package com.rennolio.itaxer.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.rennolio.itaxer.util.EncryptUtil;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest extends Request<JSONObject> {

	private Response.Listener<JSONObject> listener;
	
	private Map<String, String> params;
	/**
	 * Private, so requests are made only through the two factories, which also set the listener
	 * and the params.
	 */
	private JsonRequest(int method, String url, Response.ErrorListener listener){
		super(method, url, listener);
	}
	
	public static JsonRequest newSignedPost(String url,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> map) {

		JsonRequest jsonRequest = new JsonRequest(Method.POST, url, errorListener);
        // Sets a 35 s timeout with no retries and no backoff.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(35000, 0, 0f));
        jsonRequest.listener = listener;
        
        // null values are sent as empty strings
        Set<String> keys = map.keySet();
		for (String s : keys) {
			// Runs before signing, so the signed text and the sent body hold the same empty
			// values; the caller's map is changed in place.
			if(map.get(s) == null){
				map.put(s, "");
			}
		}
        
        // sig is added after the parameters are joined, so it signs every other parameter but not
        // itself.
        map.put("sig", EncryptUtil.encrypt(NetworkUtil.joinParams(map)+"YOUR_SIGN_KEY"));
        LogUtil.log("EtaxJsonRequest","post request url:"+NetworkUtil.appendParams(url, map));
        jsonRequest.params = map;
        return jsonRequest;
    }
	
	public static JsonRequest newPost(String url,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> map) {

		JsonRequest jsonRequest = new JsonRequest(Method.POST, url, errorListener);
        jsonRequest.listener = listener;
        LogUtil.log("EtaxJsonRequest","post request url:"+NetworkUtil.appendParams(url, map));
        jsonRequest.params = map;
        return jsonRequest;
    }
	
	protected void onJsonResponse(JSONObject response){
		listener.onResponse(response);		
	}
	
	@Override
	protected void deliverResponse(JSONObject response) {
		onJsonResponse(response);
	}

	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		return headers;
	}
	
	@Override
	protected Map<String, String> getParams() {
		return params;
	}
	
	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Response<JSONObject> result;
		try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // A reply that is not a JSON object, or one with an unknown charset name, ends in a
            // ParseError for the error listener instead of reaching the listener.
            result = Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
        	result = Response.error(new ParseError(e));
        } catch (JSONException je) {
        	result = Response.error(new ParseError(je));
        }
        return result;
	}
}
