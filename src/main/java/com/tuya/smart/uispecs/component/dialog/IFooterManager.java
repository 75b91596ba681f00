/*
 * Footer base that inflates its layout once in the constructor and records the dialog when
 * getContentView is called. handleData only stores the content part so a subclass can read its
 * getData value later. Both mDialog and mContentManager stay null until those two calls are made,
 * and the context is held only weakly.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Base of the dialog footers: inflates the layout it is given and hands the content's data to
 * the listener.
 */
public abstract class IFooterManager {
    protected WeakReference<Context> activityWeakReference;
    protected View mContentView;
    protected Dialog mDialog;
    protected BooleanConfirmAndCancelListener mListener;
    protected IContentManager mContentManager;

    public IFooterManager(Context context, int layoutRes, BooleanConfirmAndCancelListener listener) {
        activityWeakReference = new WeakReference<>(context);
        mContentView = View.inflate(context, layoutRes, null);
        mListener = listener;
    }

    public View getContentView(Dialog dialog) {
        mDialog = dialog;
        return mContentView;
    }

    public void handleData(IContentManager contentManager) {
        mContentManager = contentManager;
    }
}
