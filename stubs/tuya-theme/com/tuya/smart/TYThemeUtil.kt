// Stands in for the smart-home theme engine's size helper (no registry serves it).
package com.tuya.smart

import android.content.Context
import android.util.TypedValue

object TYThemeUtil {
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int {
        val metrics = (context?.resources ?: android.content.res.Resources.getSystem()).displayMetrics
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics))
    }

    @JvmStatic
    fun dp2px(context: Context?, dp: Int): Int = dp2px(context, dp.toFloat())
}
