/*
 * Carries the tile spacing and minimum widths from the UI config in dp, with getters that turn
 * them into pixels for the given display.
 */
package com.tuya.smart.uicomponents.thirdpartymultib.bean

import android.content.Context
import com.tuya.smart.uibizcomponents.bean.FeatureBaseBean

/**
 * UI config of the third-party service tiles ("thirdPartyMultiB"), in dp: the space between tiles
 * and the narrowest a tile may be (phone and pad). The getters that take a Context give pixels.
 */
class ThirdPartyMultiBViewFeatureBean : FeatureBaseBean() {
    var itemSpace: Float = 12f
    var minWidth: Int = 72
    var padMinWidth: Int = 96

    /**
     * The spacing stays fractional, so 12 dp at density 2.75 gives 33.0 px.
     */
    fun getItemSpace(context: Context): Float = itemSpace * context.resources.displayMetrics.density

    /**
     * Truncates, so 72 dp at density 1.33 gives 95 px.
     */
    fun getMinWidth(context: Context): Int = (minWidth * context.resources.displayMetrics.density).toInt()

    fun getPadMinWidth(context: Context): Int = (padMinWidth * context.resources.displayMetrics.density).toInt()
}
