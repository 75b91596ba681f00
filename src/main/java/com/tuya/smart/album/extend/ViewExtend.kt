/*
 * Shorthands for setting a view's visibility and for resolving a theme attribute. The true flag
 * makes the lookup follow references, and the lookup's result is ignored, so a missing attribute
 * gives back a TypedValue left as created.
 */
package com.tuya.smart.album.extend

import android.content.Context
import android.util.TypedValue
import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.visibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/** the theme's value of the attribute */
fun Context.getTypedValueByAttribute(attr: Int): TypedValue {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value
}
