/*
 * Interface for the model behind the multi-camera panel. It tracks the cameras shown on each view
 * page and which position has focus. It forwards focus, PTZ, talk, mute, recording and snapshot
 * controls to a camera. Several queries return nullable values, which callers must handle.
 */
package com.tuya.smart.ipc.camera.multipanel.model

import com.tuya.smart.camera.devicecontrol.mode.CameraFocus
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera

interface IMutliPanelModel{


    fun getCurrentCameraDeviceName(): String

    fun getCurrentCameraDevice(): MutilCamera?

    fun getLastFocusPostion(): Int

    fun getViewPageCount(): Int

    fun getCurrentFocusPostion(): Int

    /**
     * Returns null or a list of cameras filtered by viewType.
     */
    fun getExistCameraMultiDevices(viewType: Int): MutableList<MutilCamera>?

    fun getCameraList(): MutableList<MutilCamera>

    fun setFocus(value : CameraFocus)

    fun issupportFocus(): Boolean?

    fun stopFocus()

    fun isRecording(): Boolean?

    fun snapshot()

    fun stopRecordLocalMp4(isCallback: Boolean)

    fun startRecordLocalMp4(videoPath: String)

    fun destroyCameras()

    fun isTalking(): Boolean?

    fun setMute()

    fun getMute(): Int?

    fun startTalk()

    fun stopTalk(isCallback: Boolean)

    fun startPtz(direction : PTZDirection)

    fun stopPtz()

    fun issupportPtz(): Boolean?

    fun disconnectCurrentPageCamera(page: Int)

    /**
     * Takes the page index together with the total size, so the model can work out which cameras
     * belong to that page.
     */
    fun updateCurrentPageCameraList(page: Int,totalSize: Int)

    /**
     * An overload of the no-argument setMute that takes an explicit play mode and mute value, both
     * nullable.
     */
    fun setMute(playmode: ICameraP2P.PLAYMODE?, mute: Int?)

    fun setFocusMutliCamera(position: Int?)
    fun changeLastFocusMultiCamera(position: Int?)

    /**
     * Both device-id lookups take a nullable position and may return null.
     */
    fun getMutliDeviceId(position: Int?): String?

    fun getCameraDeviceId(position: Int?): String?

    fun stopWhenScroll(page: Int)

}
