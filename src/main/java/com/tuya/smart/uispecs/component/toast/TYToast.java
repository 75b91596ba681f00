/*
 * Shows platform toasts through the application context, doing nothing when the context is null.
 */
package com.tuya.smart.uispecs.component.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * The ui kit's toasts: plain text, or text with an icon.
 */
public class TYToast {

    public static void show(Context context, CharSequence text) {
        // Defaults to the short duration.
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text, int duration) {
        if (context == null) {
            return;
        }
        // The application context is used so the toast holds no reference to an Activity.
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }

    /**
     * The toast of an icon toast; duration 0 is short, 1 is long. Android 11 and later show no
     * custom toast views, so the text goes without the icon.
     */
    public static void showIcon(Context context, CharSequence text, int iconResId, int duration) {
        if (context == null) {
            return;
        }
        // Only 1 maps to the long duration; 0, 2 or -1 all give the short one.
        Toast toast = Toast.makeText(context.getApplicationContext(), text,
                duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
