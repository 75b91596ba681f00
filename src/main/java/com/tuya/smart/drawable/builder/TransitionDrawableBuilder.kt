/*
 * Collects drawables in the order added and passes them as the layer array of a new
 * TransitionDrawable on each build(); the list is never cleared, so repeated builds share layers.
 */
package com.tuya.smart.drawable.builder

import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable

import java.util.ArrayList

class TransitionDrawableBuilder : DrawableWrapperBuilder<TransitionDrawableBuilder>() {
    private val mDrawableList = ArrayList<Drawable>()

    override fun build(): TransitionDrawable {
        return TransitionDrawable(mDrawableList.toTypedArray())
    }

    fun addDrawable(drawable: Drawable): TransitionDrawableBuilder {
        mDrawableList.add(drawable)
        return this
    }

}
