/*
 * Creates a camera session through the camera business service, connects on resume and then starts
 * the preview, stops the preview on pause, and tears the session down on destroy. These steps
 * share the resumed flag, so a connect that finishes after a pause starts nothing. Every failure,
 * including a missing service, reaches the view as onConnectError.
 */
package com.tuya.smart.camera.floatwindow.pip

import android.content.Context

import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P
import com.tuya.smart.camera.utils.L
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.ipc.panel.api.AbsCameraBizService
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * Connects to the camera while the float window is shown and plays its live stream in the
 * window's monitor.
 */
class CameraFloatPresenter(
    private val context: Context,
    private val view: CameraFloatContract.View,
    private val devId: String
) : CameraFloatContract.Presenter {

    /**
     * This is null when no such service is registered, and the session below is then null too.
     */
    private val cameraBizService: AbsCameraBizService? = MicroServiceManager.getInstance()
        .findServiceByInterface(AbsCameraBizService::class.java.name)

    private val cameraP2P: ITuyaSmartCameraP2P<Any>? =
        cameraBizService?.createCameraP2PInside(P2P_TYPE, devId, null)

    private var resumed = false

    /**
     * Looked up again on every read rather than cached.
     */
    override val deviceBean: DeviceBean?
        get() = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)

    override fun generateMonitor(monitor: Any?) {
        cameraP2P?.generateCameraView(monitor)
    }

    override fun onResume() {
        resumed = true
        // Without a session, the view is told of an error at once and nothing else runs.
        val p2p = cameraP2P ?: return view.onConnectError()
        // A session that is already connected, for example after a pause, goes straight to the
        // preview.
        if (p2p.isConnected) {
            startPreview(p2p)
            return
        }
        p2p.connect(devId, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                if (resumed) {
                    startPreview(p2p)
                }
            }

            // A failure is reported to the view even if the window has been paused in the
            // meantime.
            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                L.e(TAG, "connect failed: $errCode")
                view.onConnectError()
            }
        })
    }

    private fun startPreview(p2p: ITuyaSmartCameraP2P<Any>) {
        p2p.startPreview(CLARITY_SD, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                view.onConnectError()
            }
        })
    }

    override fun onPause() {
        resumed = false
        cameraP2P?.stopPreview(null)
    }

    override fun onDestroy() {
        resumed = false
        cameraP2P?.stopPreview(null)
        // The preview is stopped before the session count is lowered with CameraP2PInsideDecrease
        // and the session is destroyed.
        cameraBizService?.CameraP2PInsideDecrease(devId)
        cameraP2P?.destroyP2P()
    }

    companion object {
        private const val TAG = "CameraFloatPresenter"
        private const val CLARITY_SD = 2
        private const val P2P_TYPE = 2
    }
}
