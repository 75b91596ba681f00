/*
 * The calls a presenter makes on the hotspot page: loading state, whether the device is in AP mode
 * or not, and the result of each start or stop.
 */
package com.tuya.smart.ipc.ap.view

/** The camera hotspot (AP) page. */
interface ICameraAPView {
    fun showLoading()

    fun hideLoading()

    fun finish()

    fun showAPSyncTimeDialog(ssid: String, pwd: String)

    fun showDeviceAPModel()

    fun showDeviceUnAPModel(ssid: String?)

    fun showUnDeviceStatus()

    fun showStartDeviceAPModelSuccess()

    fun showStartDeviceAPModelFail()

    fun showStopDeviceAPModelSuccess()

    fun showStopDeviceAPModelFail()
}
