// Stand-in for the WeChat message ShareSDK hands over.
package cn.sharesdk.wechat.utils;

/**
 * This stub carries only the media object; the WeChat SDK's message also has a title, a
 * description and thumbnail data.
 */
public class WXMediaMessage {
    public IMediaObject mediaObject;

    /** The media a message carries. */
    public interface IMediaObject {
    }
}
