/*
 * Wraps a view the caller already built as dialog content, with no listener, after taking it out
 * of any parent it still has.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Content part that shows a view the caller made.
 */
public class ContentCustomManager extends IContentManager {

    public ContentCustomManager(Context context, View customView) {
        super(context, detach(customView), null);
    }

    /**
     * Android throws when a view that already has a parent is added to another ViewGroup, so the
     * view is removed from its old parent first; a parent that is not a ViewGroup is left alone.
     */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
