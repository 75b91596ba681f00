/*
 * Helpers for dimming a view group through its overlay and for reading a string resource from the
 * SDK's application context.
 */
package com.tuya.smart.activator.ui.kit.utils

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.tuya.smart.sdk.TuyaSdk

/**
 * Darkens the view group (e.g. behind a pop-up window) by dimAmount (0 to 1).
 */
fun ViewGroup.applyDim(dimAmount: Float) {
    val dim = ColorDrawable(Color.BLACK)
    // The bounds are fixed at the group's current size, so a dim added before layout, or before a
    // resize, does not follow the new size.
    dim.setBounds(0, 0, width, height)
    // dimAmount 0.5 gives alpha 127; values outside 0 to 1 are not clamped here.
    dim.alpha = (255 * dimAmount).toInt()
    overlay.add(dim)
}

fun ViewGroup.clearDim() {
    // Removes every drawable on the overlay, not only the dims that applyDim added.
    overlay.clear()
}

/**
 * Uses the application context, so the string follows the app's configuration rather than an
 * activity's.
 */
fun getString(@StringRes resId: Int): String = TuyaSdk.getApplication().getString(resId)
