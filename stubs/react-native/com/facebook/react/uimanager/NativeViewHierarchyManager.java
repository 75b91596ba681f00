// Stand-in for React Native's UI manager (not served in a usable version): finds the native view
// of a React view tag. A view's tag is its id in the host activity.
package com.facebook.react.uimanager;

import android.app.Activity;
import android.view.View;

public class NativeViewHierarchyManager {

    private final Activity activity;

    NativeViewHierarchyManager(Activity activity) {
        this.activity = activity;
    }

    public View resolveView(int tag) {
        View view = activity == null ? null : activity.findViewById(tag);
        // A missing view throws IllegalArgumentException here, not React Native's
        // IllegalViewOperationException.
        if (view == null) {
            throw new IllegalArgumentException("no view for tag " + tag);
        }
        return view;
    }
}
