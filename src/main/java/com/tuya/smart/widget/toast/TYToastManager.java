/*
 * Collects a toast's text and duration in a Builder, then shows it; duration starts at
 * Toast.LENGTH_SHORT unless duration() changes it.
 */
package com.tuya.smart.widget.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * The theme kit's toasts, built then shown.
 */
public class TYToastManager {

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence content;
        private int duration = Toast.LENGTH_SHORT;

        Builder(Context context) {
            this.context = context;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public void show() {
            // A null context or null content shows nothing and raises no error.
            if (context != null && content != null) {
                // The application context is used, so the toast keeps no reference to the caller's
                // context, such as an activity.
                Toast.makeText(context.getApplicationContext(), content, duration).show();
            }
        }
    }
}
