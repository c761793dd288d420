package com.rennolio.itaxer.network;

import android.text.TextUtils;

public class UrlBuilder {
	public static String buildUrl(String protocol, String baseUrl) {
		String url = "";
		if (TextUtils.isEmpty(protocol)) {
			url = "";
		} else {
			if(baseUrl.contains("http://")){
				url = baseUrl;
			}else{
				if(protocol.contains("http://")){
					url = protocol;
				}else{
					url = "http://"+protocol;
				}
				
				if ("/".equals(url.substring(url.length()-1))) {
					url = url.substring(0, url.length()-1)+baseUrl;
				}else{
					url += baseUrl;
				}
			}
			
		}
		return url;
	}
}
