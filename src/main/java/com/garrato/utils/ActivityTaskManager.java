package com.garrato.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of open activities, each kept under a name (its class name by convention), so that one
 * screen can ask whether another is open or close them all at once.
 */
public class ActivityTaskManager {

    private static ActivityTaskManager instance;

    private final Map<String, Activity> activityMap = new LinkedHashMap<>();

    private ActivityTaskManager() {
        // Only getInstance creates the single registry.
    }

    public static synchronized ActivityTaskManager getInstance() {
        if (instance == null) {
            instance = new ActivityTaskManager();
        }
        return instance;
    }

    /**
     * Registers activity under name. An earlier activity under the same name is replaced (it is
     * not finished).
     */
    public synchronized void putActivity(String name, Activity activity) {
        activityMap.put(name, activity);
    }

    public synchronized void removeActivity(String name) {
        activityMap.remove(name);
    }

    /**
     * True when an activity is registered under name and has not finished yet.
     */
    public synchronized boolean containsName(String name) {
        Activity activity = activityMap.get(name);
        if (activity != null && activity.isFinishing()) {
            // A finished screen that never removed itself no longer counts as open.
            activityMap.remove(name);
            return false;
        }
        return activity != null;
    }

    /**
     * Finishes every registered activity and empties the registry.
     */
    public synchronized void closeAllActivity() {
        List<Activity> activities = new ArrayList<>(activityMap.values());
        activityMap.clear();
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
