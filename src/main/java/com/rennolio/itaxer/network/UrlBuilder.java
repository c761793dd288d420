package com.rennolio.itaxer.network;

import android.text.TextUtils;

public class UrlBuilder {
	public static String buildUrl(String domain, String path) {
		String url = "";
		if (TextUtils.isEmpty(domain)) {
			url = "";
		} else {
			if(path.contains("http://")){
				url = path;
			}else{
				if(domain.contains("http://")){
					url = domain;
				}else{
					url = "http://"+domain;
				}
				
				if ("/".equals(url.substring(url.length()-1))) {
					url = url.substring(0, url.length()-1)+path;
				}else{
					url += path;
				}
			}
			
		}
		return url;
	}
}
