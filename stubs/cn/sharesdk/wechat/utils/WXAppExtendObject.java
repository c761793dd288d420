// Stand-in for the WeChat app-extend media object (carries the app's extInfo).
package cn.sharesdk.wechat.utils;

/**
 * This stub keeps only extInfo; the WeChat SDK's app-extend object also carries a file path and
 * file data.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
