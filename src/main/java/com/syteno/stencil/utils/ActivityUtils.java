/*
 * Thin wrappers over starting and finishing activities. The direction argument is accepted but
 * never read, and a null activity makes every method do nothing.
 */
package com.syteno.stencil.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Starting and leaving screens. direction names the slide the screen comes in with; this app
 * uses the platform's default animation for every direction.
 */
public class ActivityUtils {

    public static void startActivity(Activity activity, Intent intent, int direction, boolean finish) {
        if (activity == null) {
            return;
        }
        // The new screen is started before the caller is finished, so it launches from a
        // still-live activity.
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int direction, boolean finish) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
        if (finish) {
            activity.finish();
        }
    }

    public static void back(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    public static void back(Activity activity, int direction) {
        back(activity);
    }
}
