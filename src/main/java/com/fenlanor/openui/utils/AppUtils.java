/*
 * Helpers that read the app context from ZgUIApplication, or take an Activity or Context as an
 * argument, and return screen sizes, pixel values, version data, file Uris and whether the app has
 * a task with a screen. Lookups that can fail return a default value instead of throwing.
 */
package com.fenlanor.openui.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import com.fenlanor.openui.ZgUIApplication;

import java.io.File;
import java.util.List;

/**
 * Screen sizes, unit conversion, the app's version and file paths as Uris.
 */
public class AppUtils {

    /**
     * Each helper reads the context when called, so ZgUIApplication must already hold it.
     */
    private static Context context() {
        return ZgUIApplication.getAppContext();
    }

    /** dp to whole pixels of this screen. */
    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel; for example 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, so 28, and 3 dp gives 8.25 + 0.5 = 8.75, so 8.
        return (int) (dp * context().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The size of the screen in pixels: with real, the whole display including system bars; without,
     * the area the app may draw in.
     */
    public static Point getScreenSize(Activity activity, boolean real) {
        Point size = new Point();
        Display display = activity.getWindowManager().getDefaultDisplay();
        if (real) {
            // getRealSize includes the status and navigation bars, which getSize leaves out.
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        return size;
    }

    public static int getScreenWidth() {
        // Read from the app context's resources, not from an activity's window, so it is the
        // display width in its current orientation.
        DisplayMetrics metrics = context().getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        // 0 when the package lookup failed.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        // An empty string rather than null when the lookup failed, so callers can show it
        // directly.
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo() {
        try {
            // Looks up this app's own package with no extra flags; the catch turns any failure
            // into null.
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A file path as a Uri; a string that already is a Uri (content:// or file://) is kept as it is.
     */
    public static Uri getFileUri(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            // Null or empty input gives Uri.EMPTY rather than null.
            return Uri.EMPTY;
        }
        if (path.startsWith("content://") || path.startsWith("file://")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }

    /**
     * Whether the app already shows a screen (a task of this app holds an activity), so that a
     * notification may open its page on top instead of starting the app from the splash.
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // getAppTasks lists only this app's own tasks.
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            // A task that is kept but has no activities left does not count as running.
            if (task.getTaskInfo() != null && task.getTaskInfo().numActivities > 0) {
                return true;
            }
        }
        return false;
    }
}
