/*
 * Implements the device list microservice. It creates the list fragment, delegates page navigation
 * to DeviceTypePresenter, and keeps at most one listener of each toolbar state kind. Anyone can
 * read the listeners, but they change only through register and unregister.
 */
package com.tuya.smart.activator.device.list

import android.app.Activity
import com.tuya.smart.activator.device.list.api.TyBaseDeviceListFragment
import com.tuya.smart.activator.device.list.api.TyDeviceListService
import com.tuya.smart.activator.device.list.api.interfaces.IToolbarLineStateListener
import com.tuya.smart.activator.device.list.api.interfaces.IToolbarStateListener
import com.tuya.smart.activator.device.list.constant.TyGuideDeviceServiceManager
import com.tuya.smart.activator.device.list.contract.presenter.DeviceTypePresenter
import com.tuya.smart.activator.device.list.ui.DeviceTypeFragment
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean

/**
 * The manual device list: its fragment, and the pages a product in it leads to.
 */
class TyDeviceListServiceImpl : TyDeviceListService() {

    var toolbarLineStateListener: IToolbarLineStateListener? = null
        private set
    var toolbarStateListener: IToolbarStateListener? = null
        private set

    /**
     * A new fragment is created on every call.
     */
    override fun getDeviceListFragment(): TyBaseDeviceListFragment = DeviceTypeFragment()

    override fun goToZigbeeSubFromConfigFailure(context: Activity, levelThirdBean: CategoryLevelThirdBean) {
        DeviceTypePresenter.goToZigbeeSubFromConfigFailure(context, levelThirdBean)
    }

    override fun openManualPage(context: Activity, levelThirdBean: CategoryLevelThirdBean, isFinish: Boolean) {
        val service = TyGuideDeviceServiceManager.tyGuideDeviceServiceImpl
        // Passes the guide service's cached cable and Wi-Fi gateway data when that service exists,
        // and nulls otherwise. The fifth argument is always null here.
        DeviceTypePresenter.gotoTipActivity(context, levelThirdBean, service?.cacheCableGatewayData,
            service?.cacheWifiGatewayData, null, isFinish)
    }

    /**
     * Registering replaces any earlier listener; it does not add a second one.
     */
    override fun registerToolbarLineStateListener(listener: IToolbarLineStateListener) {
        toolbarLineStateListener = listener
    }

    override fun registerToolbarStateListener(listener: IToolbarStateListener) {
        toolbarStateListener = listener
    }

    override fun unRegisterToolbarLineStateListener() {
        toolbarLineStateListener = null
    }

    override fun unRegisterToolbarStateListener() {
        toolbarStateListener = null
    }
}
