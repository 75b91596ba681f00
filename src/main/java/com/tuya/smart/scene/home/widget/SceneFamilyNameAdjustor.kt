/*
 * Acts as a pre-draw listener that narrows the name view so its right edge stops at the leftmost
 * shown right-hand view.
 */
package com.tuya.smart.scene.home.widget

import android.view.View
import android.view.ViewTreeObserver

/**
 * Keeps the home name of the scene tab's toolbar from running under the buttons to its right: on
 * each layout pass the name may take the width left of the first of them.
 */
class SceneFamilyNameAdjustor(
    private val nameView: View,
    private val rightViews: List<View>,
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // Hidden and unmeasured views are ignored; if none remain, the frame draws unchanged.
        val left = rightViews.filter { it.visibility == View.VISIBLE && it.width > 0 }.minOfOrNull { it.left } ?: return true
        val max = left - nameView.left
        if (max > 0 && nameView.width > max) {
            nameView.layoutParams = nameView.layoutParams.apply { width = max }
            // Returning false cancels this frame so it is redrawn at the new width; for example, a
            // name at left 40 with buttons starting at 300 is capped at 260.
            return false
        }
        return true
    }
}
