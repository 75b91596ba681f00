/*
 * Keeps a process-wide list of open activities so that groups of them can be finished at once.
 * Screens register with attachActivity and leave with detachActivity. The finish methods loop over
 * a copy of the list, so the loop stays valid if entries are removed while it runs.
 */
package com.syteno.stencil.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The smart-home screens that are open (BaseActivity adds and removes itself).
 */
public class Constant {

    private static final List<Activity> activities = new ArrayList<>();

    public static void attachActivity(Activity activity) {
        activities.add(activity);
    }

    public static void detachActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Closes every open screen except those of the given class name (Activity.getLocalClassName).
     */
    public static void finishOtherActivity(String localClassName) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Matches on the exact local class name, so every open instance of that class stays
            // open, not just one.
            if (!activity.getLocalClassName().equals(localClassName)) {
                activity.finish();
            }
        }
    }

    public static void exitApplication() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
