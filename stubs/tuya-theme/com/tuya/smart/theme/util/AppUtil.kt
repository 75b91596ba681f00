// Stands in for the smart-home theme engine's device helper (no registry serves it).
package com.tuya.smart.theme.util

import android.content.res.Resources

object AppUtil {
    /** A tablet: the smallest screen side is 600dp or more. */
    fun isPad(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600
}
