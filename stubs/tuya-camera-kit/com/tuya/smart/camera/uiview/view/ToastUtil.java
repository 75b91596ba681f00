// Stand-in for the camera kit's toasts (not served).
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.widget.Toast;

import com.tuya.smart.api.MicroContext;

public class ToastUtil {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        Toast.makeText(MicroContext.getApplication(), text, Toast.LENGTH_SHORT).show();
    }

    /** a toast with a small picture telling success, error or alert */
    public static void showTipToast(Context context, int resId, int iconResId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
