package com.rennolio.itaxer;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the main screens, which exit closes; the booking flow keeps its own list in
 * EtaxApplication, whose finishAll must not close the main screen.
 */
public class AppManager {

    private static AppManager instance;

    private List<Activity> activities = new ArrayList<Activity>();

    /**
     * Created on first call without any locking, so callers stay on the main thread to keep a
     * single instance.
     */
    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Finishes every registered screen in the order added, then empties the list so a later exit
     * starts from nothing.
     */
    public void exit(Context context) {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
