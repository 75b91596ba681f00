/*
 * The presenter receives the monitor view through generateMonitor and follows the window's resume,
 * pause and destroy. The view is told only when the connection fails.
 */
package com.tuya.smart.camera.floatwindow.pip

import com.tuya.smart.sdk.bean.DeviceBean

/**
 * The float window's preview: the view shows the stream, the presenter holds the camera session.
 */
interface CameraFloatContract {

    interface View {
        fun onConnectError()
    }

    interface Presenter {
        val deviceBean: DeviceBean?

        fun generateMonitor(monitor: Any?)

        fun onResume()

        fun onPause()

        fun onDestroy()
    }
}
