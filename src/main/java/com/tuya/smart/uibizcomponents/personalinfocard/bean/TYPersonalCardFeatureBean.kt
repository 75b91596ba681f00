package com.tuya.smart.uibizcomponents.personalinfocard.bean

import android.content.Context
import com.tuya.smart.uibizcomponents.bean.FeatureBaseBean

/**
 * UI config of the personal page's cards ("personalInfo"), in dp: the space above a group, the
 * space between cards (phone and pad), the narrowest a card may be, and the corner radius. The
 * getters that take a Context give pixels.
 */
class TYPersonalCardFeatureBean : FeatureBaseBean() {
    var sectionSpace: Float = 12f
    var itemSpace: Float = 12f
    var padItemSpace: Float = 16f
    var minWidth: Int = 150
    var padMinWidth: Int = 200
    var radius: Float = 10f

    /** the corner radius in pixels, of the app's display */
    val cornerRadius: Float
        get() = radius * android.content.res.Resources.getSystem().displayMetrics.density

    fun getSectionSpace(context: Context): Float = sectionSpace * density(context)

    fun getItemSpace(context: Context): Float = itemSpace * density(context)

    fun getPadItemSpace(context: Context): Float = padItemSpace * density(context)

    fun getMinWidth(context: Context): Int = (minWidth * density(context)).toInt()

    fun getPadMinWidth(context: Context): Int = (padMinWidth * density(context)).toInt()

    private fun density(context: Context) = context.resources.displayMetrics.density
}
