/*
 * Maps animation progress to a decaying sine wave around 1, so a scale animation overshoots and
 * then settles like a spring.
 */
package com.tuya.smart.uispecs.component.util;

import android.view.animation.Interpolator;

public class SpringScaleInterpolator implements Interpolator {
 
    private float factor;
 
    public SpringScaleInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        // At input 0 the sine term is sin(-π/10) ≈ -0.31, so output starts near 0.69; the
        // 2^(-15·input) envelope shrinks the swing to almost nothing by input 1, and factor sets
        // the period in input units.
        return (float) (Math.pow(2, -15 * input) *
                Math.sin((input - factor / 20) * (Math.PI * 2) / factor)
                + 1);
    }
}
