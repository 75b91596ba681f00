// Stands in for the smart-home theme engine (com.tuya.smart.theme), which no registry serves:
// a fixed light palette (B = backgrounds, M = marks), spacing tokens, and the app's day/night choice
// kept through AppCompatDelegate.
package com.tuya.smart.theme

import android.content.Context
import android.graphics.Color
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.tuya.smart.theme.config.type.DimenType

/** One palette entry: its colour and the text/line colours (n1..n8) drawn on it. */
class TyThemeColor(
    val color: Int,
    val n1: Int, val n2: Int, val n3: Int, val n4: Int,
    val n5: Int, val n6: Int, val n7: Int, val n8: Int
) {
    /** The entry whose colour is n8 (as the palette gives for a mask drawn over this colour). */
    fun N8(): TyThemeColor = on(n8)

    companion object {
        fun on(color: Int): TyThemeColor {
            val dark = TyTheme.isDarkColor(color)
            val fg = if (dark) Color.WHITE else Color.parseColor("#22242C")
            fun withAlpha(alpha: Float) = ColorUtils.setAlphaComponent(fg, (alpha * 255).toInt())
            return TyThemeColor(
                color, fg, withAlpha(0.7f), withAlpha(0.5f), withAlpha(0.3f), withAlpha(0.2f),
                withAlpha(0.4f), withAlpha(0.1f), Color.parseColor("#80000000")
            )
        }
    }
}

object TyTheme {
    private val dimens = mapOf("P1" to 4f, "P2" to 8f, "P3" to 12f, "P4" to 16f, "P5" to 20f, "P6" to 24f, "T6.h" to 20f)

    val b1: Int get() = Color.parseColor("#F6F7FB")
    val b2: Int get() = Color.parseColor("#FFFFFF")
    val b3: Int get() = Color.parseColor("#FFFFFF")
    val b4: Int get() = Color.parseColor("#FFFFFF")
    val b5: Int get() = Color.parseColor("#F6F7FB")
    val b6: Int get() = Color.parseColor("#FFFFFF")
    val m1: Int get() = Color.parseColor("#FF5A28")
    val m2: Int get() = Color.parseColor("#FF4444")
    val m3: Int get() = Color.parseColor("#00CC99")
    val m4: Int get() = Color.parseColor("#1989FA")

    fun B1(): TyThemeColor = TyThemeColor.on(b1)
    fun B2(): TyThemeColor = TyThemeColor.on(b2)
    fun B3(): TyThemeColor = TyThemeColor.on(b3)
    fun B4(): TyThemeColor = TyThemeColor.on(b4)
    fun B5(): TyThemeColor = TyThemeColor.on(b5)
    fun B6(): TyThemeColor = TyThemeColor.on(b6)
    fun M1(): TyThemeColor = TyThemeColor.on(m1)
    fun M2(): TyThemeColor = TyThemeColor.on(m2)
    fun M3(): TyThemeColor = TyThemeColor.on(m3)
    fun M4(): TyThemeColor = TyThemeColor.on(m4)

    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /** A spacing/size token in dp (0 for an unknown token). */
    fun getDimen(key: String): Float = dimens[key] ?: 0f

    fun getDimen(type: DimenType): Float = getDimen(type.name)

    fun isDarkColor(color: Int): Boolean = ColorUtils.calculateLuminance(color) < 0.5

    fun isLightColor(color: Int): Boolean = !isDarkColor(color)

    fun isSupportDarkMode(): Boolean = true

    fun enableDarkMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)

    fun enableNormalMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

    fun enableFollowSystem() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    /** Stops following the system: keeps the mode the app shows now, and returns it. */
    fun disableFollowSystem(): Int {
        val mode = if (getAppUiMode() == AppCompatDelegate.MODE_NIGHT_YES) AppCompatDelegate.MODE_NIGHT_YES
        else AppCompatDelegate.MODE_NIGHT_NO
        AppCompatDelegate.setDefaultNightMode(mode)
        return mode
    }

    /** The app's night-mode setting (AppCompatDelegate.MODE_NIGHT_*). */
    fun getAppUiMode(): Int = AppCompatDelegate.getDefaultNightMode()
}
