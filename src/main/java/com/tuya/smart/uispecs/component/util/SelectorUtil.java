/*
 * Builds horizontal gradient backgrounds from the uispecs_primary_color resource and wraps them in
 * press selectors that draw nothing at rest and show the gradient while pressed. Each
 * get...Drawable method derives two colors through ColorUtil.getColor, builds a corner-radius
 * array and passes both to getDrawable. Each get...Selector method converts a fixed dp radius to
 * pixels and pairs that drawable with getLightNormalDrawable through getSelectorFromDrawable. The
 * Close variants round the left corners; the Open variants round the right corners and pass the
 * colors in reverse order.
 */
package com.tuya.smart.uispecs.component.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.uispecs.component.lighting.R;

public class SelectorUtil {

    /**
     * Creates a left-to-right two-color gradient; fillets needs eight values, an x and y radius
     * for each corner in the order noted below, as GradientDrawable.setCornerRadii reads them.
     */
    public static GradientDrawable getDrawable(int startColor, int endColor, float[] fillets) {
        //绘制渐变色背景
        //GradientDrawable.Orientation.LEFT_RIGHT水平从左到右
        int[] lightColor = new int[2];
        lightColor[0] = startColor;
        lightColor[1] = endColor;
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, lightColor);
        //左上，右上，右下，左下
        drawable.setCornerRadii(fillets);
        drawable.setColors(lightColor);
        return drawable;

    }

    public static Drawable getLightAllCloseDrawable(int fillet) {
        // The start color is the primary color passed through ColorUtil.getColor with 0.2f, and
        // the end color is derived from that with 0f, so both ends come from the same primary
        // color.
        int startColor = ColorUtil.getColor(MicroContext.getApplication().getResources().getColor(R.color.uispecs_primary_color), 0.2f);
        int endColor = ColorUtil.getColor(startColor, 0f);
        // Only top-left (indices 0,1) and bottom-left (6,7) get the radius, so the right edge
        // stays square.
        float[] fillets = new float[]{
                fillet,
                fillet,
                0,
                0,
                0,
                0,
                fillet,
                fillet
        };
        return getDrawable(startColor, endColor, fillets);
    }

    public static Drawable getLightAllCloseSelector() {
        return getSelectorFromDrawable(getLightNormalDrawable(), getLightAllCloseDrawable(Utils.convertDpToPixel(MicroContext.getApplication(), 12)));
    }

    public static Drawable getLightAllOpenDrawable(int fillet) {
        int startColor = ColorUtil.getColor(MicroContext.getApplication().getResources().getColor(R.color.uispecs_primary_color), 0.2f);
        int endColor = ColorUtil.getColor(startColor, 0f);
        float[] fillets = new float[]{
                0,
                0,
                fillet,
                fillet,
                fillet,
                fillet,
                0,
                0
        };
        // Colors are passed end-first, so startColor lands on the right edge, the side whose
        // corners are rounded here.
        return getDrawable(endColor, startColor, fillets);
    }

    public static Drawable getLightAllOpenSelector() {
        return getSelectorFromDrawable(getLightNormalDrawable(), getLightAllOpenDrawable(Utils.convertDpToPixel(MicroContext.getApplication(), 12)));
    }

    public static Drawable getLightCloseDrawable(int fillet) {
        // Unlike the AllClose variant, the start color is the primary color itself rather than its
        // 0.2f derivation.
        int startColor = MicroContext.getApplication().getResources().getColor(R.color.uispecs_primary_color);
        int endColor = ColorUtil.getColor(startColor, 0f);
        float[] fillets = new float[]{
                fillet,
                fillet,
                0,
                0,
                0,
                0,
                fillet,
                fillet
        };
        return getDrawable(startColor, endColor, fillets);
    }

    public static Drawable getLightCloseSelector() {
        // Uses a 19 dp radius, against 12 dp for the AllClose and AllOpen selectors; it is
        // converted to pixels because corner radii are given in pixels.
        return getSelectorFromDrawable(getLightNormalDrawable(), getLightCloseDrawable(Utils.convertDpToPixel(MicroContext.getApplication(), 19)));
    }

    public static Drawable getLightNormalDrawable() {
        // Both colors are 0, which is fully transparent ARGB, so the unpressed state still has a
        // drawable but paints nothing.
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0, 0});
    }

    public static Drawable getLightOpenDrawable(int fillet) {
        int startColor = MicroContext.getApplication().getResources().getColor(R.color.uispecs_primary_color);
        int endColor = ColorUtil.getColor(startColor, 0f);
        float[] fillets = new float[]{
                0,
                0,
                fillet,
                fillet,
                fillet,
                fillet,
                0,
                0
        };
        return getDrawable(endColor, startColor, fillets);
    }

    public static Drawable getLightOpenSelector() {
        return getSelectorFromDrawable(getLightNormalDrawable(), getLightOpenDrawable(Utils.convertDpToPixel(MicroContext.getApplication(), 19)));
    }

    /**
     * The pressed entry is added first because StateListDrawable uses the first entry whose states
     * match; the negated attribute on the second entry matches only while the view is not pressed.
     */
    public static Drawable getSelectorFromDrawable(Drawable normalDrawable, Drawable pressedDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        //android的内置状态
        // 指定该图片是状态-android.R.attr.state_pressed  值为true
        int pressed = android.R.attr.state_pressed;
        //新增一个状态list，一个int[]表示一个状态列表,当该状态发生时，该drawable就会被调用
        //int[] 里面可以一直叠加,当所有的状态都满足时才会被调用
        // 指定该图片是非状态-android.R.attr.state_pressed  值为false
        stateListDrawable.addState(new int[]{pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{-pressed}, normalDrawable);
        return stateListDrawable;

    }

    /**
     * Rounds all four corners equally, e.g. fillet 24 fills all eight slots with 24; colors are
     * picked the same way as in getLightCloseDrawable.
     */
    public static GradientDrawable getThemeColorDrawable(int fillet) {
        int startColor = MicroContext.getApplication().getResources().getColor(R.color.uispecs_primary_color);
        int endColor = ColorUtil.getColor(startColor, 0f);
        float[] fillets = new float[]{
                fillet,
                fillet,
                fillet,
                fillet,
                fillet,
                fillet,
                fillet,
                fillet
        };
        return getDrawable(startColor, endColor, fillets);
    }
}
