// Stands in for the smart-home theme engine's colour helper (no registry serves it).
package com.tuya.smart.theme.config.util

import android.graphics.Color

object ColorUtil {
    fun alpha(color: Int): Int = Color.alpha(color)
}
