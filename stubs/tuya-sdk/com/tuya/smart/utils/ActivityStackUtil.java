// Part of the stand-in for the smart-home SDK's utilities (not served): the activity in front,
// followed from the first use on through the application's activity callbacks.
package com.tuya.smart.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tuya.smart.api.MicroContext;

import java.lang.ref.WeakReference;

public class ActivityStackUtil {

    private static WeakReference<Activity> fore = new WeakReference<>(null);
    private static boolean watching;

    /** the activity resumed last and not finishing, or null */
    public static synchronized Activity getForeActivity() {
        watch();
        Activity activity = fore.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    private static void watch() {
        Application app = MicroContext.getApplication();
        if (watching || app == null) {
            return;
        }
        watching = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                synchronized (ActivityStackUtil.class) {
                    fore = new WeakReference<>(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
