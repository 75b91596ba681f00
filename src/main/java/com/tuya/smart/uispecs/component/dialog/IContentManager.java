/*
 * Holds one content view per dialog part, either inflated from a layout resource or taken
 * ready-made, and keeps the context only through a weak reference so the part does not hold an
 * Activity alive. The dialog is recorded only when it asks for the view, so subclasses can rely on
 * mDialog only after getContentView has run; before that it is null.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Base of the dialog content parts: inflates the layout it is given (or takes a ready view) and
 * learns the dialog that shows it.
 */
public abstract class IContentManager {
    protected WeakReference<Context> activityWeakReference;
    protected View mContentView;
    protected Dialog mDialog;
    protected IDialogListener mDialogListener;

    public IContentManager(Context context, int layoutRes, IDialogListener listener) {
        this(context, View.inflate(context, layoutRes, null), listener);
    }

    protected IContentManager(Context context, View contentView, IDialogListener listener) {
        activityWeakReference = new WeakReference<>(context);
        mContentView = contentView;
        mDialogListener = listener;
    }

    public View getContentView(Dialog dialog) {
        mDialog = dialog;
        return mContentView;
    }

    /**
     * What the content holds (the text typed, the item chosen...); null when it holds nothing.
     */
    public Object getData() {
        return null;
    }
}
