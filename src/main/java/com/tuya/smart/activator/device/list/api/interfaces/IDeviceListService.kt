/*
 * Declares what the pairing entrance needs from the manual device list: the fragment it embeds,
 * two ways to move on to another pairing page with a chosen product, and one registration slot
 * each for the toolbar and toolbar-line listeners. Each unregister call takes no argument, so each
 * slot holds only one listener.
 */
package com.tuya.smart.activator.device.list.api.interfaces

import android.app.Activity
import com.tuya.smart.activator.device.list.api.TyBaseDeviceListFragment
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean

/**
 * The manual device list of the pairing entrance and the pages it leads to.
 */
interface IDeviceListService {
    fun getDeviceListFragment(): TyBaseDeviceListFragment

    fun goToZigbeeSubFromConfigFailure(context: Activity, levelThirdBean: CategoryLevelThirdBean)

    fun openManualPage(context: Activity, levelThirdBean: CategoryLevelThirdBean, isFinish: Boolean)

    fun registerToolbarLineStateListener(listener: IToolbarLineStateListener)

    fun registerToolbarStateListener(listener: IToolbarStateListener)

    fun unRegisterToolbarLineStateListener()

    fun unRegisterToolbarStateListener()
}
