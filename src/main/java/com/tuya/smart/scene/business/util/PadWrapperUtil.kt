/*
 * Two stateless helpers for pad layout.
 */
package com.tuya.smart.scene.business.util

import android.content.Context
import com.tuya.smart.api.MicroContext

/**
 * Tablet layout: a screen at least 600dp wide on its short side counts as a pad.
 */
object PadWrapperUtil {

    /**
     * Without an application the width reads 0, so the screen does not count as a pad.
     */
    fun isPadMode(): Boolean =
        (MicroContext.getApplication()?.resources?.configuration?.smallestScreenWidthDp ?: 0) >= 600

    /** width and height of a popup on a pad: 60% of the screen width, 70% of its height */
    fun getPadPopupSizeSpec(context: Context): IntArray {
        val metrics = context.resources.displayMetrics
        // Multiplies before dividing, so a 1080-pixel width gives 648.
        return intArrayOf(metrics.widthPixels * 6 / 10, metrics.heightPixels * 7 / 10)
    }
}
