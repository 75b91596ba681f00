/*
 * Builds a StateListDrawable from up to three optional state drawables and a fallback, with
 * setters that store values and return the builder for chaining. build() registers the stored
 * drawables in a fixed order on a new StateListDrawable. The first matching entry wins, so pressed
 * beats disabled, which beats selected. The wildcard normal entry, transparent unless replaced,
 * applies only when none match.
 */
package com.tuya.smart.drawable.builder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet

class StateListDrawableBuilder {
    private var pressed: Drawable? = null
    private var disabled: Drawable? = null
    private var selected: Drawable? = null
    private var normal: Drawable = ColorDrawable(Color.TRANSPARENT)

    private fun setupStateListDrawable(stateListDrawable: StateListDrawable) {
        pressed?.let {
            stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), it)
        }
        disabled?.let {
            // A negative attribute id requires the state to be absent, so this entry matches views
            // that are not enabled.
            stateListDrawable.addState(intArrayOf(-android.R.attr.state_enabled), it)
        }
        selected?.let {
            stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), it)
        }
        // Must stay last: the wildcard matches every state and would hide any entry added after
        // it.
        stateListDrawable.addState(StateSet.WILD_CARD, normal)
    }

    fun build(): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        setupStateListDrawable(stateListDrawable)
        return stateListDrawable
    }

    fun disabled(disabled: Drawable?): StateListDrawableBuilder {
        this.disabled = disabled
        return this
    }

    fun normal(normal: Drawable): StateListDrawableBuilder {
        this.normal = normal
        return this
    }

    fun pressed(pressed: Drawable?): StateListDrawableBuilder {
        this.pressed = pressed
        return this
    }

    fun selected(selected: Drawable?): StateListDrawableBuilder {
        this.selected = selected
        return this
    }
}
