/*
 * Connects a multi-camera grid view to CameraMutliPanelModel, which is built from the launch
 * intent's device ids and the inherited mHandler. User actions such as record, snapshot, talk,
 * mute, PTZ, focus, paging and focus changes go to the model. The model reports results later as
 * Messages, and handleMessage turns them into view updates. The grid size kept here is copied into
 * the model by setGridInfo and also used to work out paging ranges. onPause, onResume and
 * onDestroy must be called from the host's lifecycle; after onDestroy the view is null, so view
 * updates from late messages are skipped.
 */
package com.tuya.smart.ipc.camera.multipanel.presenter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Message
import android.text.TextUtils

import com.tuya.smart.android.camera.sdk.TuyaIPCSdk
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.camera.base.pad.FakeConfigurator
import com.tuya.smart.camera.base.utils.UrlRouterUtils
import com.tuya.smart.camera.devicecontrol.mode.CameraFocus
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.tuya.smart.camera.utils.IPCCameraUtils
import com.tuya.smart.camera.utils.permission.PermissionChecker
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.bean.RoomBean
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera
import com.tuya.smart.ipc.camera.multipanel.model.CameraMutliPanelModel
import com.tuya.smart.ipc.camera.multipanel.view.ICameraMutliView
import com.tuya.smart.ipc.camera.ui.R
import com.syteno.stencil.utils.CheckPermissionUtils

/**
 * Implementing FakeConfigurator lets callers report a full-screen state as a simulated orientation
 * change, which goes through the same path as a real one.
 */
class CameraMutliPanelPresenter(
    context: Context?,
    intent: Intent,
    view: ICameraMutliView
) :
    BasePresenter(context), FakeConfigurator {
    private var mView: ICameraMutliView? = view
    private var mContext: Context? = context
    /**
     * Starts true and changes only in onConfigurationChanged.
     */
    var isPortrait: Boolean = true
        private set
    private val mModel: CameraMutliPanelModel
    /**
     * Grid size defaults to 2 by 2, giving totalCameraSize() of 4 until setGridInfo is called.
     */
    private var cameraColumn: Int = 2
    private var cameraRow: Int = 2

    val isIPCGateWay: Boolean
        get() = mModel!!.isIPCGateWay()

    val isSupportPtz: Boolean?
        get() = mModel!!.issupportPtz()

    val isSupportFocus: Boolean?
        get() = mModel!!.issupportFocus()

    val isRecording: Boolean?
        get() = mModel!!.isRecording()

    val roomBean: RoomBean?
        get() = mModel!!.getRoomBean()

    val homeBean: HomeBean?
        get() = mModel!!.getHomeBean()

    val currentCameraDevice: MutilCamera?
        get() = mModel!!.getCurrentCameraDevice()

    val currentDevId: String?
        get() = mModel!!.getCurrentCameraDevice()?.getDevId()

    val currentFocusPosition: Int
        get() = mModel!!.getCurrentFocusPostion()

    /**
     * Asserts a non-null list, so reading this before the model has a camera list throws.
     */
    val cameraDevices: List<MutilCamera>
        get() = mModel!!.getCameraList()!!

    init {
        // The extras are read under fixed keys; a missing homeId becomes 0L and missing ids become
        // null, and all of them are passed to the model unchanged.
        val uuids = intent.getStringArrayListExtra("subDeviceIds")
        val gwId = intent.getStringExtra("extra_camera_uuid")
        val homeId = intent.getLongExtra("homeId", 0L)


        // The handler is given to the model so its asynchronous results arrive back in
        // handleMessage on this presenter.
        mModel = CameraMutliPanelModel(mContext?.applicationContext, homeId, uuids,
            gwId, mHandler
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel!!.onDestroy()
        // Clearing the context and view after the model is destroyed leaves later mView?. calls in
        // handleMessage with nothing to update.
        mContext = null
        mView = null
    }

    fun onPause() {
        // Pending handler messages are dropped first, so queued results do not reach the view
        // while the streams below are being stopped.
        mHandler?.removeCallbacksAndMessages(null)
        mModel!!.stopTalk(true)
        mModel!!.stopRecordLocalMp4(true)
        mModel!!.setMute(ICameraP2P.PLAYMODE.LIVE, 1)
        mModel!!.disconnectCurrentPageCamera(0)
    }

    fun recordMp4Click() {
        // Recording toggles: when the model is already recording it stops, otherwise it starts a
        // new file at a path built from the focused device id. Both happen only when
        // requestPermission returns true.
        if (PermissionChecker.requestPermission(
                mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage
            )
        ) {
            if (mModel!!.isRecording() == true) {
                mModel!!.stopRecordLocalMp4(true)
            } else {
                val path = IPCCameraUtils.recordPath(currentDevId)
                mModel!!.startRecordLocalMp4(path)
            }
        }
    }

    fun snapshotClick() {
        if (PermissionChecker.requestPermission(
                mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage
            )
        ) {
            mModel!!.snapshot()
        }
    }

    fun talkClick() {
        // Talk toggles: a second tap stops talking and returns before any permission check.
        if (mModel!!.isTalking() == true) {
            mModel!!.stopTalk(true)
            return
        }
        val checkPermissionUtils = CheckPermissionUtils(mContext as Activity)
        if (checkPermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO)) {
            mModel!!.startTalk()
            // When the model reports mute state 0 at talk start, it is set to 1 for live mode.
            if (mModel!!.getMute() == 0) {
                mModel!!.setMute(ICameraP2P.PLAYMODE.LIVE, 1)
            }
        } else {
            // Without RECORD_AUDIO the request is made with code 11, and talk is not started in
            // this call.
            PermissionChecker.requestPermission(
                mContext, Manifest.permission.RECORD_AUDIO, 11,
                R.string.pps_open_recording
            )
        }
    }

    fun stopTalkClick() {

        if (mModel!!.isTalking() == true) {
            mModel!!.stopTalk(true)
        }
    }

    fun stopVideoRecord() {
        mModel!!.stopRecordLocalMp4(true)
    }

    fun setMuteClick() {
        mModel!!.setMute()
    }

    fun onResume() {
        mModel!!.setMute(ICameraP2P.PLAYMODE.LIVE, 1)
    }

    fun isPreview() {
        if (mModel!!.getCurrentCameraDevice() != null) {
            if (mView != null) {
                // The tab layout follows the focused camera's isPreview flag; nothing happens
                // without a focused camera or a view.
                mView!!.updateTabLayout(mModel!!.getCurrentCameraDevice()!!.isPreview)
            }
        }
    }

    fun gotoCameraPanel(position: Int) {
        val devId = mModel!!.getCameraDeviceId(position)
        // The device bean is looked up in the home data by the grid position's id; if it is not
        // found, no screen is opened.
        val devBean = TuyaIPCSdk.getHomeProxy().dataInstance.getDeviceBean(devId)
        val uiId: String?
        val uiName: String?
        if (devBean != null) {
            uiId = devBean.uiType
            uiName = devBean.uiName
            UrlRouterUtils.gotoCameraTypeActivity(mContext, devId, uiId, uiName)
        }
    }

    fun isDeviceIdEmpty(position: Int): Boolean {
        // Returns true for a null or empty id at that position.
        return TextUtils.isEmpty(mModel!!.getMutliDeviceId(position))
    }

    fun updateRoomBean(roomBean: RoomBean?) {
        mModel!!.updateRoomBean(roomBean)
        // After the room changes, focus is reset to grid position 0.
        changeFocusNvrCamera(0)
    }

    override fun fakeConfigurationChanged(isFull: Boolean) {
        val config = Configuration()
        // Example: isFull true gives ORIENTATION_LANDSCAPE, so onConfigurationChanged sets
        // isPortrait to false.
        config.orientation = if (isFull) Configuration.ORIENTATION_LANDSCAPE else Configuration.ORIENTATION_PORTRAIT
        onConfigurationChanged(config)
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        this.isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        mView?.screenViewConfigurationChanged(isPortrait)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            10001 -> {
                // Message 10001 enables the preview tab only when arg1 is 0; any other arg1
                // disables it.
                if (msg.arg1 == 0)
                    mView?.isEnabledPreViewTab(true)
                else
                    mView?.isEnabledPreViewTab(false)

            }
            10002 -> mView?.isEnabledPreViewTab(false)
            //暂停当前
            10003 -> handleSleep(msg)
            2024 -> {
                // On success obj holds the Int sound type shown by muteView; on failure a toast
                // appears and muteView is called without arguments.
                if (msg.arg1 == 0) {
                    val soundType = msg.obj as Int
                    mView?.muteView(soundType)
                } else {
                    mView?.showToast(R.string.fail)
                    mView?.muteView()
                }
            }
            2023 -> mView?.talkOver()
            2029 -> mView?.showToast(R.string.ipc_para_change_rec_break)
            // For 2017 and 2020, arg1 0 means obj is a path String, which is shown with a saved
            // tip; any other arg1 only shows a toast.
            2017 -> if (msg.arg1 == 0) {
                mView?.showSnapShotView(
                    msg.obj as String,
                    mContext?.getString(R.string.ipc_screenshot_saved_tips_android)
                )
            } else {
                mView?.showToast(R.string.fail)
            }
            2018 -> handleRecordFail()
            2019 -> handleRecordBegin()
            2020 -> handleRecordOver(msg)
            3104 -> if (mView != null) {
                mView!!.initDataSuccess()
            }
            else -> {
            }
        }
        // Every message, whether it is handled above or not, is still passed to the base handler,
        // whose result is returned.
        return super.handleMessage(msg)
    }

    private fun handleRecordBegin() {
        mView?.startRecordRefresh()
        // While recording, other controller buttons are disabled; the fail and over handlers
        // enable them again.
        mView?.otherControllerBtnEableByRecordState(false)
    }

    private fun handleRecordFail() {
        mView?.stopRecordRefresh()
        mView?.showToast(R.string.fail)
        mView?.otherControllerBtnEableByRecordState(true)
    }

    private fun handleRecordOver(msg: Message) {
        mView?.stopRecordRefresh()
        mView?.otherControllerBtnEableByRecordState(true)
        if (msg.arg1 == 0) {
            val url = msg.obj as String
            val tip = mContext?.getResources()?.getString(R.string.ipc_video_saved_tips_android)
            mView?.showSnapShotView(url, tip)
        } else {
            mView?.showToast(R.string.ipc_errmsg_record_failed)
        }
    }

    private fun handleSleep(msg: Message) {
        // obj is compared with each camera's devId, and sleepStatus is sent for every index that
        // matches, so duplicate ids give several calls.
        val devId = msg.obj
        val list = mModel!!.getCameraList()
        var i = 0
        val len = list!!.size
        while (i < len) {
            val dev = list[i]
            if (dev.getDevId() == devId) {
                mView?.sleepStatus(i)
            }
            i++
        }
    }

    fun renewCameraDevices(viewType: Int): List<MutilCamera>? {
        return mModel!!.getExistCameraMultiDevices(viewType)
    }

    private fun totalCameraSize(): Int {
        // Example: setGridInfo(3, 3) makes this 9.
        return cameraColumn * cameraRow
    }

    fun setGridInfo(maxColumbn: Int, maxRow: Int) {
        this.cameraColumn = maxColumbn
        this.cameraRow = maxRow

        // The model gets the same grid size so that its paging matches the sizes used here.
        mModel!!.setGridConfig(maxColumbn, maxRow)
    }

    fun stopWhenScroll(fromPos: Int, spanRow: Int) {
        when (spanRow) {
            1 -> mModel!!.stopWhenScroll(fromPos)
            else -> mModel!!.stopWhenScroll(fromPos)
        }
    }

    //按页面分页，刷新最新的数据
    fun changeCameraByPage(fromPos: Int, spanRow: Int) {
        when (spanRow) {
            1 -> {
                // In single-row mode the page number is 1-based; example: fromPos 5 on a 2 by 2
                // grid gives 5 / 4 + 1 = 2, then one camera from position 5 is refreshed.
                val fromPageIndex = (fromPos / totalCameraSize()) + 1
                mModel!!.disconnectCurrentPageCamera(fromPageIndex)
                mModel!!.updateCurrentPageCameraList(fromPos, 1)
            }
            else -> {
                // Otherwise fromPos itself is passed for disconnecting, and a full page of
                // totalCameraSize() cameras from fromPos is refreshed.
                mModel!!.disconnectCurrentPageCamera(fromPos)
                mModel!!.updateCurrentPageCameraList(fromPos, totalCameraSize())
            }
        }
    }

    fun changeFocusNvrCamera(fromPos: Int?): Boolean {
        // Focus is set in the model first, so the title, last position and tab state below read
        // the new focus.
        mModel!!.setFocusMutliCamera(fromPos)

        mView?.updateTitle(mModel!!.getCurrentCameraDevice())
        // The previous focus position is passed with the new one so the grid can redraw both
        // cells.
        val lastPos = mModel!!.getLastFocusPostion()
        mView?.updateMutliCameraGridViewByItem(lastPos, fromPos!!)
        mView?.resetOperationView()

        val currentCameraBean = mModel!!.getCurrentCameraDevice()
        currentCameraBean?.let {
            mView?.updateTabLayout(currentCameraBean.isPreview)
        }

        // The result is always true.
        return true
    }

    fun changeLastFocusMultiCamera(toPosition: Int) {
        mModel!!.changeLastFocusMultiCamera(toPosition)
    }

    //--------------------------------camera control------------------------------//
    fun setPointDirection(directionEnum: PTZDirection) {
        // Movement started here continues until stopPTZ is called; setFocus and stopFocus pair the
        // same way.
        mModel!!.startPtz(directionEnum)
    }

    fun stopPTZ() {
        mModel!!.stopPtz()
    }

    fun setFocus(focus: CameraFocus) {
        mModel!!.setFocus(focus)
    }

    fun stopFocus() {
        mModel!!.stopFocus()
    }

}
