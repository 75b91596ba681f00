/*
 * Builds a StateListDrawable from drawable-to-states pairs in insertion order, which LinkedHashMap
 * keeps, so earlier pairs win when states overlap. Re-adding the same drawable instance replaces
 * its states. build() empties the map, so a second build() yields no states.
 */
package com.tuya.smart.drawable.builder

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

import java.util.LinkedHashMap

class StateListDrawableBuilder2 {
    private var mStateDrawableHashMap = LinkedHashMap<Drawable, IntArray>(8)

    fun addState(drawable: Drawable, states: IntArray): StateListDrawableBuilder2 {
        mStateDrawableHashMap[drawable] = states
        return this
    }

    private fun setupStateListDrawable(stateListDrawable: StateListDrawable) {
        mStateDrawableHashMap.forEach { (t, u) -> stateListDrawable.addState(u, t) }
        mStateDrawableHashMap.clear()
    }

    fun build(): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        setupStateListDrawable(stateListDrawable)
        return stateListDrawable
    }

}
