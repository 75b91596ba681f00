/*
 * Spins an image view about its centre once a second, endlessly, from startAnim until stopAnim
 * clears it.
 */
package com.tuya.smart.scene.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView

/**
 * An icon that turns round while an action waits (a delayed action of a run).
 */
class RotateImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    fun startAnim() {
        // An attached animation means the view is already spinning, so a repeated start doesn't
        // restart it from 0°.
        if (animation != null) return
        // A pivot of 0.5 relative to the view puts the turn at its centre, and the linear
        // interpolator keeps the speed even across loops.
        startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        })
    }

    fun stopAnim() {
        clearAnimation()
    }
}
