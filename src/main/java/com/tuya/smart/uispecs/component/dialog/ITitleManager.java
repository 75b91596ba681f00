/*
 * Inflates the title layout once in the constructor and returns that same view on every
 * getContentView call; the context is held only through a weak reference.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Base of the dialog title parts: inflates the layout it is given.
 */
public abstract class ITitleManager {
    protected WeakReference<Context> activityWeakReference;
    protected View mContentView;

    public ITitleManager(Context context, int layoutRes) {
        activityWeakReference = new WeakReference<>(context);
        mContentView = View.inflate(context, layoutRes, null);
    }

    public View getContentView() {
        return mContentView;
    }
}
