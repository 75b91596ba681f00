/*
 * Declares only what the page shows. The caller decides recording, mute, talk and focus, and uses
 * these calls to push that state into the tabs, buttons, title and grid.
 */
package com.tuya.smart.ipc.camera.multipanel.view

import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera

/**
 * The multi-camera page as its presenter drives it.
 */
interface ICameraMutliView {

    fun initDataSuccess()

    fun showToast(resId: Int)

    fun isEnabledPreViewTab(enabled: Boolean)

    fun updateTabLayout(isPreview: Boolean)

    fun otherControllerBtnEableByRecordState(enabled: Boolean)

    /** soundType: the camera's mute value (1 silent) */
    fun muteView(soundType: Int)

    /** back to the state the camera had before a failed change */
    fun muteView()

    fun showSnapShotView(path: String, tip: String?)

    fun startRecordRefresh()

    fun stopRecordRefresh()

    fun talkOver()

    fun sleepStatus(position: Int)

    fun updateTitle(camera: MutilCamera?)

    fun updateMutliCameraGridViewByItem(lastPosition: Int, position: Int)

    fun resetOperationView()

    fun screenViewConfigurationChanged(isPortrait: Boolean)
}
