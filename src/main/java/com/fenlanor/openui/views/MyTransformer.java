/*
 * Scales and fades each page by its distance from the centre, hiding pages that are a full page or
 * more away.
 */
package com.fenlanor.openui.views;

import android.view.View;

import com.daimajia.slider.library.Transformers.BaseTransformer;

/**
 * The banner's page change: the leaving slide fades and shrinks a little while the next one slides in.
 */
public class MyTransformer extends BaseTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    protected void onTransform(View view, float position) {
        if (position <= -1f || position >= 1f) {
            view.setAlpha(0f);
            return;
        }
        // Scale runs linearly from 1 at the centre to 0.85 at a full page away; at position 0.5
        // scale is 0.925 and alpha is 0.75.
        float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - Math.abs(position));
        view.setAlpha(1f - Math.abs(position) * 0.5f);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
