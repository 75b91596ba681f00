/*
 * Converts dp values to pixels with the system display density, adding 0.5 so a later integer cast
 * rounds.
 */
package com.tuya.smart.activator.bluescan.ui.view

import android.content.res.Resources

// 将当前的dp值转换为像素px
fun Int.dp(): Float {
    return this.toFloat() * Resources.getSystem().displayMetrics.density + 0.5f
}

fun tranformDp(value: Float): Float {
    return value * Resources.getSystem().displayMetrics.density + 0.5f
}
