// Part of the stand-in for the smart-home SDK's utilities (not served): short and long toasts.
package com.tuya.smart.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void shortToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void shortToast(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId), Toast.LENGTH_LONG);
        }
    }

    private static void show(Context context, String text, int duration) {
        if (context != null && text != null) {
            Toast.makeText(context.getApplicationContext(), text, duration).show();
        }
    }
}
