/*
 * Each target kind has a synchronous variant, which returns the item or null, and an asynchronous
 * one, which delivers the item through IMenuItemCallback. Every variant gets the entry's type, the
 * admin flag and the order to stamp on the item. The module therefore decides both whether an item
 * appears and where it sorts.
 */
package com.tuya.smart.panel.usecase.panelmore.service

import android.content.Context
import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean

/**
 * Supplies the "more" menu items of a type the menu itself does not know (configList.json entries
 * without a url), at once or later through the callback.
 */
interface IPanelItem {
    fun insertDevMenuItem(context: Context, type: String?, isAdmin: Boolean, deviceBean: DeviceBean, order: Float): IMenuBean?

    fun insertDevMenuItemAsync(context: Context, type: String?, isAdmin: Boolean, deviceBean: DeviceBean, order: Float,
                               callback: IMenuItemCallback)

    fun insertGroupMenuItem(context: Context, type: String?, isAdmin: Boolean, groupBean: GroupBean, order: Float): IMenuBean?

    fun insertGroupMenuItemAsync(context: Context, type: String?, isAdmin: Boolean, groupBean: GroupBean, order: Float,
                                 callback: IMenuItemCallback)
}
