/*
 * MVP contract for the bind-success screen. The view hands the presenter the activation results,
 * room choices, renames and the confirm action. The presenter answers with room and device lists,
 * the button loading state and completion.
 */
package com.tuya.smart.activator.result.success.mvp.contract

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.result.success.bean.DevConfigFacadeBean
import com.tuya.smart.activator.result.success.bean.DeviceBaseBean
import com.tuya.smart.activator.result.success.bean.RoomBaseBean
import com.tuya.smart.activator.result.success.interfaces.ISuccessCallback
import com.tuya.smart.sdk.bean.DeviceBean

interface BindSuccessContract {

    interface Present {
        fun renameTitle(devId: String, titleName: String, callback: ISuccessCallback)

        fun updateRoomData(bean: DeviceBaseBean)

        fun updateDeviceToRoom()

        fun getSuccessDevId(): ArrayList<String>

        fun isRoomMapEmpty(): Boolean

        fun setDeviceList(deviceList: List<DeviceBean>, failureList: List<TyDeviceActiveLimitBean>)
    }

    interface View {
        fun onUpdateRoomList(roomList: List<RoomBaseBean>)

        /**
         * The presenter calls this after every room assignment has answered, either with no
         * failures or after the user confirms the failure dialog.
         */
        fun finishConfigDevsToRoom()

        fun showButtonLoading(isShow: Boolean)

        fun onUpdateDevList(roomList: List<RoomBaseBean>, devConfigList: ArrayList<DevConfigFacadeBean>)

        fun actionFinish()
    }
}
