// Stand-in for the smart-home SDK's view utility (not served): shows or hides a view, null-safe.
package com.tuya.smart.utils;

import android.view.View;

public class ViewUtils {

    public static void setViewVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setViewGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
