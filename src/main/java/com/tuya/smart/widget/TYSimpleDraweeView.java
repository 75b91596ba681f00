/*
 * Fresco SimpleDraweeView under the theme kit's name with pass-through constructors; as with any
 * drawee view, Fresco must be initialized before one is created.
 */
package com.tuya.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The theme kit's image view (Fresco's SimpleDraweeView).
 */
public class TYSimpleDraweeView extends SimpleDraweeView {

    public TYSimpleDraweeView(Context context) {
        super(context);
    }

    public TYSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TYSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
