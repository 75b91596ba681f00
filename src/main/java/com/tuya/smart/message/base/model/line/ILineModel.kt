/*
 * Only getLineNotifyItems and getUserRegion return values, both nullable; the switch, close, UUID
 * and device-count calls return Unit.
 */
package com.tuya.smart.message.base.model.line

import com.syteno.stencil.bean.MenuBean
import com.tuya.smart.android.mvp.model.IModel

/**
 * LINE notify: its switch, the rows of its settings page, the user's region and LINE account link.
 */
interface ILineModel : IModel {
    fun getSwitchStatus()
    fun closeLinePushStatus()
    fun getLineNotifyItems(): List<MenuBean>?
    fun getUserRegion(): String?
    fun getEncryptUUid(nativeUrl: String, appId: Int)
    fun getPushedDeviceCount()
}
