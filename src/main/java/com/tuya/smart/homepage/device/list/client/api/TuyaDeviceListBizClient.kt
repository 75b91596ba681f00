/*
 * Lazily finds the device-list use case service through the MicroContext interface lookup and asks
 * it for a business manager. Both objects are cached in this singleton, so later calls reuse them
 * instead of repeating the lookup.
 */
package com.tuya.smart.homepage.device.list.client.api

import android.content.Context

import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.device.list.usecase.ITuyaDeviceListBizManager
import com.tuya.smart.homepage.device.list.usecase.TuyaDeviceListUseCaseService

object TuyaDeviceListBizClient {

    private var service: TuyaDeviceListUseCaseService? = null
    private var manager: ITuyaDeviceListBizManager? = null

    private fun initService() {
        if (service == null) {
            service = MicroContext.findServiceByInterface(TuyaDeviceListUseCaseService::class.java.name)
        }
    }

    /**
     * Only the context of the first call that builds a manager is used, and later calls get the
     * cached manager whatever context they pass. If no service can be found, checkNotNull throws
     * IllegalStateException with the message shown.
     */
    fun getManager(context: Context): ITuyaDeviceListBizManager {
        if (manager != null) {
            return manager!!
        }

        if (service != null) {
            manager = service!!.getDeviceListBizManager(context)
            return manager!!
        }

        initService()
        manager = service?.getDeviceListBizManager(context)
        checkNotNull(manager) { "ITuyaDeviceListBizManager must not be null, pls check!!!" }
        return manager!!
    }

}
