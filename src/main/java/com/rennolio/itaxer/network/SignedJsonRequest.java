/*
 * Builds a signed, form-encoded Volley POST whose reply is parsed as a JSONObject and passed to
 * the listener. Instances come only from newSignedPost, which sets the listener, retry policy and
 * signed parameters; Volley later reads them through getParams and getHeaders. Cookies held by the
 * application are attached to each request's headers, and cookies in the response headers are
 * saved back through it.
 */
package com.rennolio.itaxer.network;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.util.EncryptUtil;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignedJsonRequest extends Request<JSONObject> {

	private Response.Listener<JSONObject> listener;
	
	private EtaxApplication application = EtaxApplication.getInstance();
	
	private Map<String, String> params;
	private SignedJsonRequest(int method, String url, Response.ErrorListener listener){
		super(method, url, listener);
	}
	
	public static SignedJsonRequest newSignedPost(String url,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> map) {

		SignedJsonRequest jsonRequest = new SignedJsonRequest(Method.POST, url, errorListener);
        jsonRequest.listener = listener;
        // 15 second timeout with one retry and the default backoff multiplier.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Unlike the upload request, the signature input comes from joinPlatformParams; the "sig"
        // entry is added to the caller's map, which then becomes the request parameters.
        map.put("sig", EncryptUtil.encrypt(NetworkUtil.joinPlatformParams(map)+"YOUR_SIGN_KEY"));
        jsonRequest.params = map;
        LogUtil.log("CloundPlatformRequest","post request url:"+NetworkUtil.appendParams(url, map));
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
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = super.getHeaders();
        // Volley's base implementation returns an immutable empty map, so it is swapped for a
        // HashMap before entries are added.
        if (headers == null
                || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		application.attachCookies(headers);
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
            // Cookies are saved before JSON parsing, so they are kept even when the body is not
            // valid JSON, but not when charset decoding fails.
            application.saveCookies(response.headers);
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
