/*
 * Self-typed builder base in which T is the concrete subclass, so chained setters return the
 * subclass type.
 */
package com.tuya.smart.drawable.builder

import android.graphics.drawable.Drawable

/**
 * Base of the drawable builders: optionally takes a drawable to wrap, and builds the result.
 */
abstract class DrawableWrapperBuilder<T : DrawableWrapperBuilder<T>> {
    protected var drawable: Drawable? = null

    /**
     * The unchecked cast holds only while each subclass names itself as T.
     */
    @Suppress("UNCHECKED_CAST")
    fun drawable(drawable: Drawable): T {
        this.drawable = drawable
        return this as T
    }

    abstract fun build(): Drawable
}
