/*
 * Both change hooks lead to one call that asks the common logic service to run the "home_data"
 * block with action "update_cache".
 */
package com.tuya.smart.homepage.common

import android.os.Bundle
import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.AbsHomepageService

/**
 * Told that the current home's devices or their rooms changed elsewhere: the home page maps the
 * home again from the cache.
 */
class HomepageServiceImpl : AbsHomepageService() {

    override fun onFamilyDevsChanged() {
        updateCache()
    }

    override fun onRoomRelationChanged() {
        updateCache()
    }

    private fun updateCache() {
        // If no service is registered, the call is skipped, so nothing updates and no error is
        // raised.
        MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)
            ?.executeBlock("home_data", Bundle().apply { putString("action", "update_cache") })
    }
}
