/*
 * Application subclass that sets up process-wide services when it starts. It registers a broadcast
 * receiver and a push registration, then initializes the map SDK, RequestManager, the preferences
 * helper and the image loader, and restores a saved domain and push binding. After startup it is
 * reached through getInstance. Activities passed to addActivity can all be closed at once with
 * finishAll. saveCookies and attachCookies share one session cookie through the "sessionid"
 * preference: the first stores it from response headers, the second prepends it to request
 * headers.
 */
package com.rennolio.itaxer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.RouteLine;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.android.tpush.XGPushManager;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.receiver.PushMessageReceiver;
import com.rennolio.itaxer.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EtaxApplication extends FrontiaApplication {

    /**
     * Holds strong references to every added activity until finishAll clears the list.
     */
    private List<Activity> activities;

    private MsgReceiver msgReceiver;

    public static EtaxApplication getInstance() {
        return instance;
    }

    private static EtaxApplication instance;

    /**
     * Stays null unless a non-empty "domain" preference was found in init or setDomain was called.
     * setDomain changes only this field, not the preference.
     */
    private String domain;

    /**
     * One shared route, null until setRouteLine is called; each later call replaces it.
     */
    private RouteLine routeLine;
    /**
     * Assigned in init, so saveCookies and attachCookies need onCreate to have run first.
     */
    private PreferenceHelper prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
        // The instance is published only after init returns, so getInstance returns null to
        // anything init calls into.
        instance = EtaxApplication.this;
    }

    private void init() {
        msgReceiver = new MsgReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qq.xgdemo.activity.UPDATE_LISTVIEW");
        // Only broadcasts with exactly this action reach MsgReceiver.
        registerReceiver(msgReceiver, filter);

        // The registration result is delivered to PushRegisterCallback, which keeps a reference to
        // this application.
        XGPushManager.registerPush(getApplicationContext(), new PushRegisterCallback(EtaxApplication.this));
        // 在使用SDK各组间之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        RequestManager.init(this);
        prefs = PreferenceHelper.getInstance(getApplicationContext());
        String domainSaved = prefs.getString("domain");
        // TextUtils.isEmpty is true for both null and "", so a missing or empty saved domain
        // leaves the field unchanged.
        if (!TextUtils.isEmpty(domainSaved)) {
            this.domain = domainSaved;
        }

        // The binding is restored only when a channel id was stored. The user id and app id are
        // passed on as read, without an emptiness check.
        String channelId = prefs.getString("channelId");
        if (!TextUtils.isEmpty(channelId)) {
            String userId = prefs.getString("userId");
            String appId = prefs.getString("appid");
            PushMessageReceiver.bindPush(appId, userId, channelId);
        }

        // Three loader threads run at priority NORM_PRIORITY - 2, that is 5 - 2 = 3. The memory
        // cache is about 1.5 MB and weakly referenced, keeps one size per image, and is backed by
        // a 20 MB disk cache with MD5-named files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCacheSize(1500000).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).discCacheSize(20000000).memoryCache(new WeakMemoryCache()).build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);

    }

    /**
     * The list is created lazily and emptied by finishAll; adding the same activity
     * twice lists it twice.
     */
    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new ArrayList<Activity>();
        }
        activities.add(activity);
    }

    public void setRouteLine(RouteLine routeLine) {
        this.routeLine = routeLine;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Throws a NullPointerException if no activity was added since start, because the list is
     * then null.
     */
    public void finishAll() {
        // Activities are finished in the order they were added. Clearing afterwards means a second
        // call finds nothing to finish.
        for (int i = 0; i < activities.size(); i++) {
            activities.get(i).finish();
        }
        activities.clear();
    }

    public final void saveCookies(Map<String, String> headers) {
        // Only the Set-Cookie entry is read, and an empty value is ignored. Example:
        // "sessionid=abc; Path=/; HttpOnly" is stored as "sessionid=abc".
        if (headers.containsKey("Set-Cookie")) {
            String cookie = headers.get("Set-Cookie");
            if (cookie.length() > 0) {
                // keep only the name=value part of the cookie
                cookie = cookie.split(";")[0];
                // Replaces any earlier stored session.
                prefs.putString("sessionid", cookie);
            }
        }
    }

    public RouteLine getRouteLine() {
        return this.routeLine;
    }

    public final void attachCookies(Map<String, String> headers) {
        // With no stored session the header map is left unchanged. Otherwise the session goes
        // first and any existing Cookie value follows after "; ". Example: stored "sessionid=abc"
        // and header "lang=zh" give "sessionid=abc; lang=zh".
        String sessionId = prefs.getStringOrDefault("sessionid", "");
        if (sessionId.length() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(sessionId);
            if (headers.containsKey("Cookie")) {
                builder.append("; ");
                builder.append(headers.get("Cookie"));
            }
            headers.put("Cookie", builder.toString());
        }
    }

    /**
     * getBaseUrl, getServerAddress, getHost and getToken below all return this same value, so they
     * all change with setDomain.
     */
    public String getDomain() {
        return domain;
    }

    public String getBaseUrl() {
        return getDomain();
    }

    public String getServerAddress() {
        return getDomain();
    }

    public String getHost() {
        return getDomain();
    }

    public String getToken() {
        return getDomain();
    }

    public class MsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

}
