/*
 * Hands a ready pager view and its listener straight to the IContentManager view constructor;
 * nothing is inflated.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.View;

/**
 * Content part made of pages; the dialogs leave its height uncapped.
 */
public class ContentViewpagerManager extends IContentManager {

    public ContentViewpagerManager(Context context, View pagerView, IDialogListener listener) {
        super(context, pagerView, listener);
    }
}
