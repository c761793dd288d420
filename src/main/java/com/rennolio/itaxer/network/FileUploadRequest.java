/*
 * Builds a Volley POST whose body is a multipart form with the file under the part name "file"
 * plus one text part per parameter, including a computed "sig" value. The constructor fills the
 * multipart builder once; getBody builds the entity from it and stores it, and getBodyContentType
 * reads the content type from that stored entity. The reply is decoded with the header charset,
 * parsed as a JSONObject and handed to the listener.
 */
package com.rennolio.itaxer.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.rennolio.itaxer.util.EncryptUtil;
import com.rennolio.itaxer.util.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadRequest  extends Request<JSONObject> {  
	MultipartEntityBuilder builder = MultipartEntityBuilder.create();
	HttpEntity entity;
    private final Response.Listener<JSONObject> listener;  
    private final Map<String, String> params;  
    private final File file;  
    /** 
     * 创建一个新的请求. 
     *  
     * @param url 请求的地址 
     * @param listener 返回结果的监听对象 
     * @param errorListener 错误返回的监听对象 
     * @param file 上传的文件 
     * @param params 上传的参数 
     */  
    public FileUploadRequest(String url, Response.Listener<JSONObject> listener,  
                             Response.ErrorListener errorListener, File file, Map<String, String> params) {  
        super(Method.POST, url, errorListener);  
        // 35 second timeout with one retry and Volley's default backoff multiplier.
        this.setRetryPolicy(new DefaultRetryPolicy(35000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        this.listener = listener;  
        this.file = file;  
        // The signature is EncryptUtil.encrypt of the joined parameters followed by a constant
        // suffix; it is written into the caller's map, so the caller sees the added "sig" entry,
        // and it is added before buildEntity so it is sent as a text part.
        params.put("sig", EncryptUtil.encrypt(NetworkUtil.joinParams(params)+"YOUR_SIGN_KEY"));
        this.params = params;  
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        buildEntity();
    }  
    
    /** 
     * 创建上传数据的实体. 
     */  
    private void buildEntity() {  
        FileBody fileBody = new FileBody(file);
        builder.addPart("file", fileBody);
        for (Map.Entry<String, String> entry : params.entrySet()) {
        	builder.addTextBody(entry.getKey(), entry.getValue());
        }
    }  
  
    @Override  
    protected void deliverResponse(JSONObject response) {  
    	onJsonResponse(response);
    }  
    
    protected void onJsonResponse(JSONObject response){
		listener.onResponse(response);		
	}
  
    /** 
     * 重写获取数据变为builder.build() 
     *  
     * @return byte[] 
     */  
    @Override  
    public byte[] getBody() {  
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {  
        	// A new entity is built on each call; an IOException is only logged, and the bytes
        	// written so far are returned.
        	entity = builder.build();
            entity.writeTo(byteArrayOutputStream);
        } catch (IOException e) {  
            VolleyLog.e("IOException writing to ByteArrayOutputStream");  
        }  
        return byteArrayOutputStream.toByteArray();  
    }  
  
    /** 
     * 返回上传实体的内容类型 
     */  
    @Override  
    public String getBodyContentType() {
        // The value, including the multipart boundary, comes from the entity built by the latest
        // getBody call, so getBody must run first for header and body to agree.
        return entity.getContentType().getValue();
    }  
  
    /** 
     * 重写实现返回为json对象 
     *  
     * @param response  网络请求返回的数据 
     * @return  封装了返回数据的Response 
     */  
    @Override  
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {  
        Response<JSONObject> result;
        try {  
            String jsonString = new String(response.data,  
                    HttpHeaderParser.parseCharset(response.headers));  
            result = Response.success(new JSONObject(jsonString),  
                    HttpHeaderParser.parseCacheHeaders(response));  
        } catch (UnsupportedEncodingException e) {  
        	// A charset decoding failure and malformed JSON both become a ParseError response.
        	result = Response.error(new ParseError(e));  
        } catch (JSONException je) {  
        	result = Response.error(new ParseError(je));  
        } 
        return result;
    }

}
