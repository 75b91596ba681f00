/*
 * Singleton entry point for the device-list feature that implements IDeviceListService by
 * forwarding each call unchanged to a TyDeviceListService. That service is built by
 * createService() the first time any member is used, so nothing is created until a caller actually
 * needs the device list. The object holds no state of its own besides that service.
 */
package com.tuya.smart.activator.device.list.api

import android.app.Activity
import com.tuya.smart.activator.device.list.api.interfaces.IDeviceListService
import com.tuya.smart.activator.device.list.api.interfaces.IToolbarLineStateListener
import com.tuya.smart.activator.device.list.api.interfaces.IToolbarStateListener
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean

object TyDeviceListManager : IDeviceListService {
    /**
     * Kotlin's default lazy runs createService() once, under synchronisation, and every later call
     * reuses the same instance.
     */
    private val service: TyDeviceListService by lazy { createService() }
    override fun getDeviceListFragment(): TyBaseDeviceListFragment = service.getDeviceListFragment()

    override fun goToZigbeeSubFromConfigFailure(
        context: Activity,
        levelThirdBean: CategoryLevelThirdBean
    ) {
        service.goToZigbeeSubFromConfigFailure(context, levelThirdBean);
    }

    override fun openManualPage(
        context: Activity,
        levelThirdBean: CategoryLevelThirdBean,
        isFinish: Boolean
    ) {
        service.openManualPage(context, levelThirdBean, isFinish);
    }

    /**
     * The unRegister methods take no listener argument, so the service alone decides which
     * registration they clear.
     */
    override fun registerToolbarLineStateListener(listener: IToolbarLineStateListener) {
        service.registerToolbarLineStateListener(listener);
    }

    override fun registerToolbarStateListener(listener: IToolbarStateListener) {
        service.registerToolbarStateListener(listener);
    }

    override fun unRegisterToolbarLineStateListener() {
        service.unRegisterToolbarLineStateListener();
    }

    override fun unRegisterToolbarStateListener() {
        service.unRegisterToolbarStateListener();
    }
}
