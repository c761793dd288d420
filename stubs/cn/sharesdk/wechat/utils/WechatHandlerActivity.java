// Stand-in for ShareSDK's WechatHandlerActivity, the base of the activity WeChat starts: it reads
// the intent as WeChat sends it (the WeChat SDK's extras), hands the request or the response to the
// activity when it is an IWXAPIEventHandler, passes a message WeChat asks for or shows on to
// onGet/onShowMessageFromWXReq, and closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WechatHandlerActivity extends Activity {
    /** The WeChat SDK's command types of a request WeChat sends to the app. */
    static final int GETMESSAGE_FROM_WX = 3;
    static final int SHOWMESSAGE_FROM_WX = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        final int type = extras == null ? 0 : extras.getInt("_wxapi_command_type");
        if (type == GETMESSAGE_FROM_WX || type == SHOWMESSAGE_FROM_WX) {
            BaseReq req = new BaseReq() {
                @Override
                public int getType() {
                    return type;
                }
            };
            req.transaction = extras.getString("_wxapi_basereq_transaction");
            if (this instanceof IWXAPIEventHandler) {
                ((IWXAPIEventHandler) this).onReq(req);
            }
            WXAppExtendObject app = new WXAppExtendObject();
            app.extInfo = extras.getString("_wxappextendobject_extInfo");
            WXMediaMessage message = new WXMediaMessage();
            message.mediaObject = app;
            if (type == GETMESSAGE_FROM_WX) {
                onGetMessageFromWXReq(message);
            } else {
                onShowMessageFromWXReq(message);
            }
        } else if (type != 0) {
            BaseResp resp = new BaseResp() {
                @Override
                public int getType() {
                    return type;
                }
            };
            resp.errCode = extras.getInt("_wxapi_baseresp_errcode");
            resp.errStr = extras.getString("_wxapi_baseresp_errstr");
            resp.transaction = extras.getString("_wxapi_baseresp_transaction");
            if (this instanceof IWXAPIEventHandler) {
                ((IWXAPIEventHandler) this).onResp(resp);
            }
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage message) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage message) {
    }
}
