/*
 * The single entry point for building the menu. The caller passes the id, the home name, the
 * position and the firmware status, and gets the finished item list through the callback, which
 * may be null.
 */
package com.tuya.smart.panel.usecase.panelmore.data

import android.content.Context
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.uispec.list.bean.IUIItemBean

/**
 * The "more" menu of a device or group (devId: the device's id, or the group's id as text).
 */
interface IPanelMoreRepository {
    fun getMenuList(
        ctx: Context,
        devId: String,
        panelName: String?,
        panelPosition: String?,
        otaStatus: Int,
        callback: ITuyaResultCallback<List<IUIItemBean>>?
    )
}
