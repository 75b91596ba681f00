/*
 * Decides tablet layout from the system configuration and turns fixed dp widths into pixels,
 * capped at the screen width.
 */
package com.syteno.stencil.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Tablet ("pad") layout rules: whether the device is a tablet and how wide dialogs and popups are
 * drawn on one.
 */
public class PadUtil {
    private static final int PAD_SMALLEST_WIDTH_DP = 600;
    private static final int PAD_POPUP_WIDTH_DP = 480;
    private static final int PAD_DIALOG_MAX_WIDTH_DP = 560;

    /**
     * A tablet: the smallest screen side is at least 600dp.
     */
    public static boolean isPad() {
        // Reads the system resources rather than an activity's, so the answer follows the device
        // as a whole and not a window's size.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= PAD_SMALLEST_WIDTH_DP;
    }

    /**
     * Width and height (px) of a popup or bottom sheet on a tablet: 480dp wide (at most the screen),
     * as tall as the screen.
     */
    public static int[] getPadPopupSizeSpec(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        // e.g. at density 2.0 on a 1200px-wide screen: 480 × 2 = 960px wide. On an 800px-wide
        // screen the width is capped at 800.
        return new int[]{Math.min(m.widthPixels, Math.round(PAD_POPUP_WIDTH_DP * m.density)), m.heightPixels};
    }

    /**
     * Widest a centred dialog is drawn on a tablet (px): 560dp, at most the screen width.
     */
    public static int getMaxWidthForDialogOnPad(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        // e.g. at density 1.5: 560 × 1.5 = 840px, or the screen width if that is smaller.
        return Math.min(m.widthPixels, Math.round(PAD_DIALOG_MAX_WIDTH_DP * m.density));
    }

    /**
     * Width and height (px) of the area the app may draw in.
     */
    public static int[] getSafeAreaSize(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        // The full display size from the display metrics; no insets such as the status bar are
        // subtracted.
        return new int[]{m.widthPixels, m.heightPixels};
    }
}
