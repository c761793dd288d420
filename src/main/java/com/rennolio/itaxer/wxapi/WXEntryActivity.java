/*
 * Handles callbacks from WeChat through ShareSDK's WechatHandlerActivity and the IWXAPI event
 * handler. onCreate first builds an IWXAPI instance and then registers the app id with it. When
 * WeChat asks to open the app, the app's launcher screen is started. When WeChat asks to show a
 * message carrying app-extend data, its extInfo is toasted. Raw requests and responses are echoed
 * in short toasts.
 */
package com.rennolio.itaxer.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage message) {
		// 启动本应用的入口界面
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		startActivity(intent);
	}

	@Override
	public void onReq(BaseReq req) {
		// The "===" prefix marks requests, and the "----" prefix in onResp marks responses, so the
		// two can be told apart on screen.
		Toast.makeText(this, "===" + req, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResp(BaseResp resp) {
		Toast.makeText(this, "----" + resp, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage message) {
		// A null message, a missing media object or any other media type is ignored without
		// feedback; the cast below relies on this check.
		if (message != null && message.mediaObject != null
				&& (message.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject appdata = (WXAppExtendObject) message.mediaObject;
			Toast.makeText(this, appdata.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

}
