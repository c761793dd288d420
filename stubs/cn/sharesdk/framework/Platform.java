// Stand-in for ShareSDK's Platform: authorising answers as for a user who accepts, with an account
// derived from the platform and the app's package; sharing sends nothing and reports success.
// Listeners are called on the main looper.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(Context context) {
        this.context = context;
        this.db = new PlatformDb(context, getName());
    }

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores its flag; in ShareSDK, true stops authorising through the platform's installed
     * client.
     */
    public void SSOSetting(boolean disabled) {
    }

    public boolean isValid() {
        return db.getToken() != null;
    }

    public void removeAccount() {
        db.removeAccount();
    }

    /**
     * Ignores account and always answers with the stored user, where ShareSDK looks up the named
     * account when one is given.
     */
    public void showUser(String account) {
        if (!isValid()) {
            String seed = getName() + ":" + context.getPackageName();
            String userId = String.valueOf(1000000000L + (seed.hashCode() & 0x7fffffffL));
            db.put("userID", userId);
            db.put("nickname", "用户" + userId.substring(4));
            db.put("gender", "m");
            db.put("icon", "http://tp1.sinaimg.cn/" + userId + "/180/0/1");
            db.put("token", UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", ""));
        }
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("id", db.getUserId());
        res.put("screen_name", db.get("nickname"));
        res.put("gender", db.getUserGender());
        res.put("avatar_large", db.getUserIcon());
        notifyComplete(ACTION_USER_INFOR, res);
    }

    public void share(ShareParams params) {
        notifyComplete(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void notifyComplete(int action, HashMap<String, Object> res) {
        PlatformActionListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onComplete(this, action, res));
        }
    }

    /** What is shared: title, text, link and image. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<String, Object>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }
    }
}
