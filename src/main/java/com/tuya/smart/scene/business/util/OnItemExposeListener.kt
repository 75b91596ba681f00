/*
 * ExposeUtil calls it with isVisible true and the item's position.
 */
package com.tuya.smart.scene.business.util

/**
 * Told when an item of a list comes into view.
 */
interface OnItemExposeListener {
    fun onItemViewVisible(isVisible: Boolean, position: Int)
}
