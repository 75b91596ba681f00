/*
 * The "homepage_intelligence" block does nothing in run. Its work comes from an observer on
 * "home_data" that init registers through the common logic service, tied to the lifecycle owner.
 * Each change carrying a home bean reschedules IntelligenceRequestRunner 200 ms later on the main
 * thread, so a burst of updates yields one request. onDestroy removes any pending run.
 */
package com.tuya.smart.homepage.common.block.inner

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.bean.HomeDataWrapper

class IntelligenceBlock(lifecycleOwner: LifecycleOwner) : BaseLogicBlock(lifecycleOwner, "homepage_intelligence") {

    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val requestRunner by lazy {
        IntelligenceRequestRunner
    }

    init {
        (MicroContext.findServiceByInterface(AbsHomeCommonLogicService::class.java.name) as? AbsHomeCommonLogicService).apply {
            this?.addDataObserver("home_data", object : Observer<HomeDataWrapper> {
                override fun onChanged(t: HomeDataWrapper) {
                    // Updates without a home bean are ignored and leave any pending run in place.
                    if (t.homeBean == null) {
                        return
                    }
                    handler.removeCallbacks(requestRunner)
                    handler.postDelayed(requestRunner, 200L)
                }
            }, lifecycleOwner)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        handler.removeCallbacks(requestRunner)
        super.onDestroy(owner)
    }

    override fun run(bundle: Bundle?) {

    }

}
