/*
 * A one-method hook a screen supplies to wrap or replace its content view before the view is set
 * on a tablet.
 */
package com.syteno.stencil.base.activity;

import android.content.Context;
import android.view.View;

/**
 * Re-lays a screen's content for a tablet (see BaseActivity.getCustomPadStyleAdapter).
 */
public interface PadStyleAdapter {
    View modify(Context context, View content);
}
