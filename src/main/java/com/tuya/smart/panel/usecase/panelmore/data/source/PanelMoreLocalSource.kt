/*
 * getMenuList stores the callback. It builds a group menu when the id resolves to a group, and
 * otherwise a device menu. Each item gets a fixed order starting at 0, so handleDataList sorts
 * them in call order behind the header. Shared groups and shared devices get no header. An id
 * matching neither still delivers an empty list.
 */
package com.tuya.smart.panel.usecase.panelmore.data.source

import android.content.Context
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean
import com.tuya.smart.uispec.list.bean.IUIItemBean

/**
 * The built-in "more" menu, used when the app ships no configList.json: the header, device
 * information, sharing, firmware, feedback and removal.
 */
class PanelMoreLocalSource(ctx: Context) : BasePanelMoreSource(ctx) {

    /**
     * Kept so that callbackData, reached from handleDataList, can answer the caller. When it is
     * null, delivery does nothing.
     */
    private var callback: ITuyaResultCallback<List<IUIItemBean>>? = null

    override fun callbackData(data: List<IUIItemBean>) {
        callback?.onSuccess(data)
    }

    override fun getMenuList(callback: ITuyaResultCallback<List<IUIItemBean>>?) {
        this.callback = callback
        val list = arrayListOf<IMenuBean?>()
        val group = getGroupInfo(mDevId)
        if (group != null) {
            if (!group.isShare) getBaseInfo(list, group.iconUrl, group.name)
            getGroupDeviceManage(list, group, 0f)
            getGroupShare(list, group, 1f)
            getRemoveItem(list, group, 2f)
        } else {
            val device = getDeviceInfo(mDevId)
            if (device != null) {
                if (device.isShare != true) getBaseInfo(list, device.iconUrl, device.name)
                getDevInfo(list, device, 0f)
                getDevShare(list, device, 1f)
                getOTA(list, device, 2f)
                getFeedBack(list, 3f)
                getRemoveItem(list, device, 4f)
            }
        }
        handleDataList(list)
    }
}
