/*
 * Every entry point leads into show, which drops empty text and posts the toast to the main
 * looper. Callers on any thread therefore get the toast shown on the UI thread, made with the
 * application context.
 */
package com.fenlanor.openui.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenlanor.openui.ZgUIApplication;

/**
 * Short messages at the bottom of the screen, from any thread. A duration of 1
 * (Toast.LENGTH_LONG) shows the message longer.
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(final String msg, final int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Only LENGTH_LONG (1) gives a long toast; any other duration, for example 5,
                // falls back to short.
                Toast.makeText(ZgUIApplication.getAppContext(), msg, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(String msg, int duration) {
        show(msg, duration);
    }

    public static void showToast(int resId) {
        // getString runs on the caller's thread before anything is posted, so a missing id throws
        // there.
        show(ZgUIApplication.getAppContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showText(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showWithDuration(String msg, int duration) {
        show(msg, duration);
    }
}
