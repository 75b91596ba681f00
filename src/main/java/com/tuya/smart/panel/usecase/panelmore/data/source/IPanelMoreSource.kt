/*
 * Callers must call setBaseData before getMenuList, because the menu is built from the stored
 * values. The list arrives through the callback, which may be null.
 */
package com.tuya.smart.panel.usecase.panelmore.data.source

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.uispec.list.bean.IUIItemBean

/**
 * Where the "more" menu comes from: the configured list or the built-in one.
 */
interface IPanelMoreSource {
    /**
     * panelName: the home the device is in; otaStatus: 1 when a firmware update waits.
     */
    fun setBaseData(devId: String, panelName: String?, panelPosition: String?, otaStatus: Int)

    fun getMenuList(callback: ITuyaResultCallback<List<IUIItemBean>>?)
}
