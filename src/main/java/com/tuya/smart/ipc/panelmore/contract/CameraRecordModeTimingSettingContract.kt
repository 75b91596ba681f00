/*
 * Defines the record timing contract: a Model that reads and publishes the timing as a string, and
 * a View that shows and hides loading.
 */
package com.tuya.smart.ipc.panelmore.contract

import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback

class CameraRecordModeTimingSettingContract {
    interface View {
        fun showLoading()

        fun hideLoading()
    }

    interface Model {
        fun getData(callback:(data:String)->Unit)
        fun save(data:String,callback:IPublishDpsCallback)
    }
}
