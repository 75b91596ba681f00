/*
 * A micro service base for the gateway entrance; the per-fragment object comes from obtain, the
 * listener bookkeeping lives on the service itself.
 */
package com.tuya.smart.homepage.election.api

import androidx.fragment.app.Fragment
import com.tuya.smart.api.service.MicroService
import com.tuya.smart.homepage.api.VisibilityListener

/**
 * The dual-link gateway service: hands out a fragment's entrance and tells the listeners when the
 * entrance icon shows or hides.
 */
abstract class AbsElectionGatewayService : MicroService() {
    /**
     * Null when no entrance can be built; the implementation returns null for a fragment with no
     * context.
     */
    abstract fun obtain(fragment: Fragment): ElectionGatewayApi?

    abstract fun onElectionGatewayIconVisibilityChange(visibility: Int)

    /**
     * Pair each registration with an unregister call, since the service keeps the listener until
     * then.
     */
    abstract fun registerElectionGatewayIconVisibilityListener(listener: VisibilityListener)

    abstract fun unregisterElectionGatewayIconVisibilityListener(listener: VisibilityListener)
}
