/*
 * Holds one padding value from the UI config, in dp, and converts it to pixels on request.
 */
package com.tuya.smart.uicomponents.thirdparty.bean

import android.content.Context
import com.tuya.smart.uibizcomponents.bean.FeatureBaseBean

/**
 * UI config of the third-party services title ("thirdParty"): its side padding in dp;
 * getPadding gives pixels.
 */
class ThirdPartyFeatureBean : FeatureBaseBean() {
    var padding: Float = 16f

    /**
     * The result is not rounded, so 16 dp at density 2.75 gives 44.0 px.
     */
    fun getPadding(context: Context): Float = padding * context.resources.displayMetrics.density
}
