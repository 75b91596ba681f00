/*
 * A stateless singleton Runnable: each run looks the state service up again by its class name, and
 * does nothing when no implementation is registered.
 */
package com.tuya.smart.homepage.common.block.inner

import com.tuya.smart.api.MicroContext
import com.tuya.smart.intelligence.api.AbsIntelligenceStateService

/**
 * Asks the intelligence service to refresh its state for the home just loaded.
 */
internal object IntelligenceRequestRunner : Runnable {
    override fun run() {
        MicroContext.findServiceByInterface<AbsIntelligenceStateService>(AbsIntelligenceStateService::class.java.name)
            ?.refresh(null)
    }
}
