/*
 * Callback for an entrance icon's visibility changes.
 */
package com.tuya.smart.homepage.api

/**
 * Told the new visibility (View.VISIBLE or View.GONE) of a home page entrance icon.
 */
interface VisibilityListener {
    fun onVisibilityChanged(visibility: Int)
}
