/*
 * Creates a new ElectionGatewayPlugin on every obtain call, and fans icon visibility changes out
 * to the registered listeners. The listener list holds no duplicates and keeps registration order,
 * which is also the order of notification.
 */
package com.tuya.smart.homepage.election

import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.api.VisibilityListener
import com.tuya.smart.homepage.election.api.AbsElectionGatewayService
import com.tuya.smart.homepage.election.api.ElectionGatewayApi

/**
 * Hands out an ElectionGatewayPlugin per fragment and keeps the entrance icon's visibility
 * listeners.
 */
class ElectionGatewayServiceImpl : AbsElectionGatewayService() {

    private val electionGatewayIconVisibilityListeners by lazy {
        mutableListOf<VisibilityListener>()
    }

    /**
     * Null for a fragment that has no context (not attached).
     */
    override fun obtain(fragment: Fragment): ElectionGatewayApi? {
        val context = fragment.context ?: return null
        return ElectionGatewayPlugin(context, fragment)
    }

    override fun onElectionGatewayIconVisibilityChange(visibility: Int) {
        // Iterates a copy so a listener may register or unregister during its callback; an
        // exception from one listener is logged and the rest are still told.
        ArrayList(electionGatewayIconVisibilityListeners).forEach {
            try {
                it.onVisibilityChanged(visibility)
            } catch (e: Exception) {
                L.e(TAG, e.message, e)
            }
        }
    }

    override fun registerElectionGatewayIconVisibilityListener(listener: VisibilityListener) {
        // Equality decides duplicates, so registering an equal listener twice still notifies it
        // once.
        if (!electionGatewayIconVisibilityListeners.contains(listener)) {
            electionGatewayIconVisibilityListeners.add(listener)
        }
    }

    override fun unregisterElectionGatewayIconVisibilityListener(listener: VisibilityListener) {
        // Removing a listener that was never registered does nothing.
        electionGatewayIconVisibilityListeners.remove(listener)
    }

    companion object {
        private val TAG = ElectionGatewayServiceImpl::class.java.simpleName
    }
}
