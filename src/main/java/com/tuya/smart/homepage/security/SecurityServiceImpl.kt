/*
 * Listeners live in one list created on first use; the visibility value is passed through
 * unchanged to each.
 */
package com.tuya.smart.homepage.security

import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.api.VisibilityListener
import com.tuya.smart.homepage.security.api.AbsSecurityService
import com.tuya.smart.homepage.security.api.SecurityApi

/**
 * Hands out a SecurityPlugin per fragment and keeps the entrance icon's visibility listeners.
 */
class SecurityServiceImpl : AbsSecurityService() {

    /**
     * lazy initialization is synchronized by default, so the list is built once.
     */
    private val securityIconVisibilityListeners by lazy {
        mutableListOf<VisibilityListener>()
    }

    /**
     * Null for a fragment that has no context (not attached).
     */
    override fun obtain(fragment: Fragment): SecurityApi? {
        val context = fragment.context ?: return null
        // A new SecurityPlugin each call; nothing is cached per fragment.
        return SecurityPlugin(context, fragment)
    }

    override fun onSecurityIconVisibilityChange(visibility: Int) {
        // Iterates a copy so a listener may unregister itself during the loop, and the try/catch
        // lets the rest still hear the change when one throws an Exception.
        ArrayList(securityIconVisibilityListeners).forEach {
            try {
                it.onVisibilityChanged(visibility)
            } catch (e: Exception) {
                L.e(TAG, e.message, e)
            }
        }
    }

    override fun registerSecurityIconVisibilityListener(listener: VisibilityListener) {
        // A listener registered twice is kept once.
        if (!securityIconVisibilityListeners.contains(listener)) {
            securityIconVisibilityListeners.add(listener)
        }
    }

    override fun unregisterSecurityIconVisibilityListener(listener: VisibilityListener) {
        securityIconVisibilityListeners.remove(listener)
    }

    companion object {
        private val TAG = SecurityServiceImpl::class.java.simpleName
    }
}
