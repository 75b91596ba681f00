/*
 * When run under "home_back_from_energy_rn_panel", it looks up the intelligence state service and
 * asks it to refresh with a null argument. If the service isn't found, it does nothing.
 */
package com.tuya.smart.homepage.common.block.inner

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.api.log
import com.tuya.smart.intelligence.api.AbsIntelligenceStateService

class EnergyInfoRefreshBlock(lifecycleOwner: LifecycleOwner) : BaseLogicBlock(lifecycleOwner, "home_back_from_energy_rn_panel") {

    override fun run(bundle: Bundle?) {
        log("EnergyInfoRefreshBlock", "refresh after return from energy")
        (MicroContext.findServiceByInterface(AbsIntelligenceStateService::class.java.name) as? AbsIntelligenceStateService)
            ?.refresh(null)
    }

}
