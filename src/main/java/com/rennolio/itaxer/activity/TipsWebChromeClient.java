package com.rennolio.itaxer.activity;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class  TipsWebChromeClient extends WebChromeClient {
	final TipsContentWebviewActivity activity;
	TipsWebChromeClient(TipsContentWebviewActivity activity) {
		this.activity = activity;
	}
    @Override  
    public void onProgressChanged(WebView view, int newProgress) {  
        super.onProgressChanged(view, newProgress);  
        if(newProgress == 100){
        	Message msg = new Message();
        	msg.what = 1;
        	activity.handler.sendMessage(msg);
        }
    }  
}
