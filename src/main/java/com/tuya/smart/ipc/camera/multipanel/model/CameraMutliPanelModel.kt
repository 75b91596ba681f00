/*
 * Backs a multi-camera grid panel: it builds the camera list, arranges it into pages of row×column
 * cells, tracks which cell has focus and forwards that camera's actions, reporting results to the
 * presenter through numbered handler messages. Construction registers on the event bus and starts
 * initCameraList on an io thread. When that finishes, message 3104 is posted on the main thread.
 * Either the gateway's sub-device ids or the home's "sp" devices fill mMultiAllList, and
 * updateCameraList copies them into mMultiCameraList. That list is padded with invalid
 * placeholders to whole pages and reordered by sortMultiCameraShow. onDestroy must run to
 * unregister, release the cameras and cancel pending loading.
 */
package com.tuya.smart.ipc.camera.multipanel.model

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.android.base.TuyaSmartSdk
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.camera.base.HomeDataManagerUtil
import com.tuya.smart.camera.base.utils.FamilyManagerUtils
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack
import com.tuya.smart.camera.devicecontrol.mode.CameraFocus
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.tuya.smart.camera.utils.IPCCameraUtils
import com.tuya.smart.camera.utils.event.CameraNotifyEvent
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.bean.RoomBean
import com.tuya.smart.interior.api.ITuyaDevicePlugin
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera
import com.tuya.smart.ipc.camera.multipanel.utils.CameraMultiUtil
import com.tuya.smart.sdk.bean.DeviceBean
import com.syteno.stencil.utils.MessageUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CameraMutliPanelModel(
    ctx: Context?,
    homeId: Long,
    private var mSubDeviceIds: List<String>?,
    private var mDevId: String?,
    handler: SafeHandler?
): BaseModel(ctx, handler), IMutliPanelModel,CameraNotifyEvent{

    private var mHomeId: Long = homeId
    /**
     * Every camera found by initCameraList, with no placeholders; room filtering and
     * destroyCameras read from this list.
     */
    private var mMultiAllList = mutableListOf<MutilCamera>()
    /**
     * The list shown in the grid: real cameras plus placeholder cells, ordered for display;
     * positions passed in by callers index into it.
     */
    private var mMultiCameraList = mutableListOf<MutilCamera>()
    /**
     * The placeholders from the latest vacancyDeviceList call, kept so getExistCameraMultiDevices
     * can add or remove exactly those cells.
     */
    private var mreNewMultiCameraList = mutableListOf<MutilCamera>()
    /**
     * Cameras on the page chosen by the last updateCurrentPageCameraList; stopWhenScroll and
     * disconnectCurrentPageCamera act only on these.
     */
    private var mPreviewCameraList = mutableListOf<MutilCamera>()
    private var mCurrentFocusCameraDevice: MutilCamera? = null
    private var currentPosition: Int = 0
    private var lastPosition: Int = 0
    private var isIPCGateWay = false
    private var mHomeBean: HomeBean? = null
    private var curRoomBean: RoomBean? = null

    private val mCompositeDisposable = CompositeDisposable()

    /**
     * Cells per page, kept equal to columnNumb * rowNumb; the padding, page count and grid
     * ordering all divide by it.
     */
    private var totalSize = 0
    private var columnNumb = 0
    private var rowNumb = 0

    init {
        TuyaSmartSdk.getEventBus().register(this)
        totalSize = 1
        columnNumb = 1
        rowNumb = 1
        initData()
    }

    /**
     * Returns true for devices to drop from the home list: infrared sub-devices and "sp" devices
     * with a parent id, when isSubDevAttrSupportShow does not allow them. Other devices are always
     * kept.
     */
    private fun deviceFilter(dev: DeviceBean): Boolean {
        if (dev.isInfraredSubDev()) {
            if (!isSubDevAttrSupportShow(dev)) {
                return true
            }
        } else if (isIPCSubDevice(dev)) {
            if (!isSubDevAttrSupportShow(dev)) {
                return true
            }
        }
        return false
    }

    /**
     * Linear search of mMultiAllList by devId; TextUtils.equals treats two null ids as equal, so a
     * null dev matches the first camera whose device or id is null.
     */
    private fun getCameraBean(dev: DeviceBean?): MutilCamera? {
        val cameraBeanListSize = mMultiAllList.size
        for (i in 0 until cameraBeanListSize) {
            val cameraBean = mMultiAllList[i]
            if (TextUtils.equals(cameraBean.getDeviceBean()?.devId, dev?.devId)) {
                return cameraBean
            }
        }
        return null
    }

    /**
     * In gateway mode each sub-device id becomes a camera whose channelId is its index in
     * mSubDeviceIds, even if the device lookup returns null. In home mode the filtered device list
     * is used, each "sp" device keeps its index in that filtered list as channelId, and the result
     * is sorted. An empty result returns early, leaving mMultiCameraList and the focus unset.
     */
    private fun initCameraList(): List<MutilCamera> {
        if (mSubDeviceIds != null && mSubDeviceIds?.size != 0) {
            isIPCGateWay = true
            for (i in mSubDeviceIds!!.indices) {
                val deviceBean = TuyaIPCSdk.getHomeProxy()?.dataInstance?.getDeviceBean(
                    mSubDeviceIds!![i]
                )
                val cameraBean = MutilCamera()
                cameraBean.deviceBean = deviceBean
                cameraBean.channelId = i
                mMultiAllList.add(cameraBean)
            }
            // sub-devices of a gateway keep their channel order
            if (mMultiAllList.size == 0) {
                return mMultiAllList
            }
        } else {
            isIPCGateWay = false
            // A home id of 0 means none was passed, so the current home is used.
            if (mHomeId == 0L) {
                mHomeId = FamilyManagerUtils.getCurrentHomeId()
            }
            mHomeBean = HomeDataManagerUtil.getDataInstance()?.getHomeBean(mHomeId)
            val list = mHomeBean?.getDeviceList()
            val removeList = list?.filter { item ->
                deviceFilter(item)
            }
            if (!removeList.isNullOrEmpty() && !list.isNullOrEmpty())
                // Filtered devices are removed from the list the home bean returned before the
                // category scan, so later indices and channelIds count only kept devices.
                list.removeAll(removeList)

            if (list != null && list.size > 0) {
                for (i in list.indices) {
                    val dev = list[i] ?: continue
                    val cat = dev.getProductBean()?.category
                    if ("sp" == cat) {
                        val cameraBean = MutilCamera()
                        cameraBean.deviceBean = dev
                        cameraBean.channelId = i
                        mMultiAllList.add(cameraBean)
                    }
                }
            }
            if (mMultiAllList.size == 0) {
                return mMultiAllList
            }
            mMultiAllList.sort()
        }
        // A copy is passed, because updateCameraList keeps the list and pads it, and mMultiAllList
        // must stay free of placeholders.
        updateCameraList(ArrayList(mMultiAllList))
        return mMultiCameraList
    }

    private fun isIPCSubDevice(dev: DeviceBean): Boolean {
        return "sp" == dev.productBean.category && !TextUtils.isEmpty(dev.parentId)
    }

    /**
     * The parent is looked up by meshId through the device plugin. An empty meshId, a missing
     * parent or a missing product bean gives false, which makes deviceFilter drop the device.
     */
    private fun isSubDevAttrSupportShow(dev: DeviceBean): Boolean {
        val cid = dev.meshId
        val deviceInfraredPlugin = PluginManager.service<ITuyaDevicePlugin>(ITuyaDevicePlugin::class.java)
        if (!TextUtils.isEmpty(cid)) {
            val parentBean = deviceInfraredPlugin?.dataInstance?.getDeviceBean(cid)
            parentBean?.productBean?.also { productBean ->
                return productBean.isInfraredSubDevDisplayInList
            }
        }
        return false
    }

    /**
     * Always restores insertion order first. Outside full display, each full page j gets the cell
     * order from CameraMultiUtil.list(rowNumb, columnNumb), offset by totalSize*(j-1), and the
     * list is then sorted by those positions. Only whole pages are mapped, so callers pad the list
     * first.
     */
    private fun sortMultiCameraShow(isFullDisplayShow: Boolean){
        mMultiCameraList.sortBy { it.originPosition }
        if (!isFullDisplayShow) {
            for (j in 1..mMultiCameraList.size / totalSize) {
                val listPosition =
                    CameraMultiUtil.list(rowNumb, columnNumb)
                for (i in listPosition.indices) {
                    mMultiCameraList[totalSize * (j - 1) + i].position =
                        totalSize * (j - 1) + listPosition[i]
                }
            }
            mMultiCameraList.sortBy { it.position }
        }
    }

    /**
     * Adopts cameraList as the new display list without copying, pads it, and renumbers
     * originPosition from 0. It clears every focused flag and picks the focus. In gateway mode the
     * focus is always the first cell. Otherwise it is the first cell when mDevId is null, or the
     * first camera whose devId equals mDevId.
     */
    private fun updateCameraList(cameraList: MutableList<MutilCamera>){
        mMultiCameraList = cameraList;
        mMultiCameraList.addAll(vacancyDeviceList());
        for (i in mMultiCameraList.indices){
            mMultiCameraList[i].originPosition = i;
            mMultiCameraList[i].focused = false;
        }

        sortMultiCameraShow(false);
        if (isIPCGateWay) {
            mCurrentFocusCameraDevice = mMultiCameraList[0]
            currentPosition = 0
        } else {
            if (mMultiCameraList.size > 0) {
                for (index in mMultiCameraList.indices) {
                    if (mDevId == null) {
                        mCurrentFocusCameraDevice = mMultiCameraList[0]
                        break
                    }
                    if (mDevId!!.equals(mMultiCameraList[index].devId)) {
                        mCurrentFocusCameraDevice = mMultiCameraList[index]
                        currentPosition = index
                        break
                    }
                }
            } else {
                mCurrentFocusCameraDevice = null
            }
        }
        if (mCurrentFocusCameraDevice != null) {
            mCurrentFocusCameraDevice!!.focused = true
        }
    }

    /**
     * Builds the placeholders needed to fill the last page. Example: totalSize 4 and 6 cameras
     * gives 6 % 4 = 2, so 4 - 2 = 2 placeholders. With 8 or 0 cameras the count equals totalSize,
     * so none are added.
     */
    private fun vacancyDeviceList(): List<MutilCamera> {
        mreNewMultiCameraList.clear()
        val invaidCount = totalSize - mMultiCameraList.size % totalSize
        if (invaidCount != totalSize) {
            for (j in 1..invaidCount) {
                val inValidCamera = MutilCamera()
                // Placeholders take the current list size as their order so they show after the
                // real cameras.
                inValidCamera.desplayOrder= mMultiCameraList.size //默认显示最后面
                inValidCamera.isInvalid = true
                mreNewMultiCameraList.add(inValidCamera)
            }
        }
        return mreNewMultiCameraList;
    }


    /**
     * Only currentPosition changes here; lastPosition, the focused flags and the focused camera
     * stay as they are.
     */
    override fun changeLastFocusMultiCamera(position: Int?) {
        currentPosition = position!!
    }

    /**
     * An exception from one camera stops the loop, but the focused camera is still destroyed and
     * both lists are still cleared.
     */
    override fun destroyCameras() {
        try {
            for (bean in mMultiAllList) {
                bean.destroyCamera()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mCurrentFocusCameraDevice?.destroyCamera()
        mCurrentFocusCameraDevice = null
        mMultiAllList.clear()
        mMultiCameraList.clear()
    }

    /**
     * The page argument is not read; the cameras collected by the last updateCurrentPageCameraList
     * are de-initialized.
     */
    override fun disconnectCurrentPageCamera(page: Int) {
        for (bean in mPreviewCameraList) {
            bean.deinit()
        }
    }

    /**
     * A null position throws at the !!; an index out of range gives null, unlike getMutliDeviceId
     * which gives an empty string.
     */
    override fun getCameraDeviceId(position: Int?): String? {
        if (position!! >= 0 && position < mMultiCameraList.size)
            return mMultiCameraList[position].devId
        return null
    }

    override fun getCameraList(): MutableList<MutilCamera> {
        return mMultiCameraList
    }

    override fun getCurrentCameraDevice(): MutilCamera? {
        return mCurrentFocusCameraDevice
    }

    override fun getCurrentCameraDeviceName(): String {
        // Throws if nothing has focus or the focused device has no name.
        return mCurrentFocusCameraDevice?.deviceBean?.name!!
    }

    override fun getCurrentFocusPostion(): Int = currentPosition

    /**
     * viewType 2 is full-screen: it restores insertion order and strips the stored placeholders.
     * Any other value re-adds them and reapplies grid order. Calling the non-2 branch twice in a
     * row adds the same placeholders twice.
     */
    override fun getExistCameraMultiDevices(viewType: Int): MutableList<MutilCamera> {
        if (viewType != 2){
            mMultiCameraList.addAll(mreNewMultiCameraList)
            sortMultiCameraShow(false)
        } else {
            //全屏显示,恢复列表
            sortMultiCameraShow(true)
            mMultiCameraList.removeAll(mreNewMultiCameraList)
        }
        return mMultiCameraList
    }

    fun getHomeBean():HomeBean?{
        return mHomeBean
    }

    override fun getLastFocusPostion(): Int = lastPosition

    override fun getMute(): Int? {
        return mCurrentFocusCameraDevice?.muteValue
    }

    override fun getMutliDeviceId(position: Int?): String? {
        // Null or out-of-range positions give an empty string.
        if (position != null && mMultiCameraList.size > position && position >= 0) {
            return mMultiCameraList[position].devId
        }
        return ""
    }

    fun getRoomBean():RoomBean?{
        return curRoomBean
    }

    /**
     * Rounds up: 9 cells with totalSize 4 give 9 / 4 + 1 = 3 pages, and 8 cells give exactly 2.
     */
    override fun getViewPageCount(): Int =
        if (mMultiCameraList.size % totalSize == 0) mMultiCameraList.size / totalSize else mMultiCameraList.size / totalSize + 1

    /**
     * Runs initCameraList on an io thread and posts message 3104 on the main thread. If it throws,
     * the exception is printed, no item is emitted and 3104 is never sent. The subscription is
     * kept so onDestroy can cancel it.
     */
    @SuppressLint("CheckResult")
    fun initData() {
        val disposable = Observable.create(object : ObservableOnSubscribe<String> {
            override fun subscribe(e: ObservableEmitter<String>) {
                try {
                    initCameraList()
                    e.onNext("init data Success")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                mHandler.sendEmptyMessage(3104)
            }
        mCompositeDisposable.add(disposable)
    }

    fun isIPCGateWay(): Boolean = isIPCGateWay

    override fun isRecording(): Boolean? {
        return mCurrentFocusCameraDevice?.isRecording
    }

    override fun isTalking(): Boolean? {
        return mCurrentFocusCameraDevice?.cameraP2P?.isTalking
    }

    override fun issupportFocus(): Boolean? {
        return mCurrentFocusCameraDevice?.isSupportFocus
    }

    override fun issupportPtz(): Boolean? {
        return mCurrentFocusCameraDevice?.isSupportPTZ
    }

    /**
     * Unregistering comes first so no further camera events reach a model whose cameras are being
     * torn down.
     */
    override fun onDestroy() {
        TuyaSmartSdk.getEventBus().unregister(this@CameraMutliPanelModel)
        destroyCameras()
        mCompositeDisposable.dispose()
    }

    /**
     * Events are translated into handler messages. A CONNECT event with sub-action STOP sends
     * 10002 with the event object. SLEEP sends 10003 with the device id. An NVR_PREVIEW START
     * sends 10001 with 0 when status is 1 and 1 otherwise. FRAME_CHANGED stops any recording and
     * reports the result.
     */
    override fun onEventMainThread(cameraNotifyModel: CameraNotifyModel?) {
        when (cameraNotifyModel?.action) {
            CameraNotifyModel.ACTION.CONNECT -> if (cameraNotifyModel.subAction ==
                CameraNotifyModel.SUB_ACTION.STOP) mHandler.sendMessage(
                MessageUtil.getMessage(
                    10002, cameraNotifyModel.obj
                )
            )

            CameraNotifyModel.ACTION.SLEEP -> mHandler.sendMessage(
                MessageUtil.getMessage(
                    10003, cameraNotifyModel.devId
                )
            )

            CameraNotifyModel.ACTION.NVR_PREVIEW -> {
                if (cameraNotifyModel.subAction == CameraNotifyModel.SUB_ACTION.START) {
                    if (cameraNotifyModel.status == 1) {
                        mHandler.sendMessage(
                            MessageUtil.getMessage(
                                10001, 0
                            )
                        )
                    } else {
                        mHandler.sendMessage(
                            MessageUtil.getMessage(
                                10001, 1
                            )
                        )
                    }
                }
            }

            CameraNotifyModel.ACTION.FRAME_CHANGED -> stopRecordLocalMp4(true)
            else -> {}
        }
    }

    override fun setFocus(value: CameraFocus) {
        mCurrentFocusCameraDevice?.setFocus(value)
    }

    /**
     * The old position is saved to lastPosition and currentPosition is always set, even when out
     * of range. The new camera is focused only for a valid index; otherwise the old camera keeps
     * the reference with its focused flag cleared. A null position throws.
     */
    override fun setFocusMutliCamera(position: Int?) {
        lastPosition = currentPosition
        currentPosition = position!!

        if (mCurrentFocusCameraDevice != null) {
            mCurrentFocusCameraDevice!!.focused = false
        }
        if (position >= 0 && position < mMultiCameraList.size) {
            mCurrentFocusCameraDevice = mMultiCameraList[position]
            mCurrentFocusCameraDevice!!.focused = true
        }
    }

    /**
     * The call with 2 strips the old placeholders and restores insertion order before totalSize
     * changes takes effect. New placeholders are then added for the new page size and every cell
     * is renumbered. Example: 5 cameras on a 2×2 grid become 8 cells. A 1×1 grid is sorted as full
     * display, and no placeholders are needed because any size % 1 is 0.
     */
    fun setGridConfig(column: Int, row: Int) {
        columnNumb = column;
        rowNumb = row;
        totalSize = columnNumb * rowNumb;
        getExistCameraMultiDevices(2);
        mMultiCameraList.addAll(vacancyDeviceList());
        for (i in mMultiCameraList.indices){
            mMultiCameraList[i].originPosition = i;
        }
        sortMultiCameraShow(totalSize == 1);
    }

    /**
     * Toggles mute: a current value of 1 requests 0, and anything else, including no focused
     * camera, requests 1.
     */
    override fun setMute() {
        var mute = 1
        if (mCurrentFocusCameraDevice != null && mCurrentFocusCameraDevice!!.muteValue == 1) {
            mute = 0
        }

        mCurrentFocusCameraDevice?.cameraP2P?.setMute(ICameraP2P.PLAYMODE.LIVE, mute,
            object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    // The new mute value is parsed from the reply text; a null or non-numeric
                    // reply throws inside the callback.
                    val muteLocal = data!!.toInt()
                    if (mCurrentFocusCameraDevice != null) {
                        mCurrentFocusCameraDevice!!.muteValue = muteLocal
                    }
                    mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteLocal))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    mHandler.sendMessage(MessageUtil.getMessage(2024, 1))
                }
            })
    }

    override fun snapshot() {
        // The path is built from the focused camera's device id, which is null when nothing has
        // focus.
        val snapshotPath = IPCCameraUtils.recordSnapshotPath(mCurrentFocusCameraDevice?.devId)
        mCurrentFocusCameraDevice?.cameraP2P?.snapshot(snapshotPath, mContext, ICameraP2P.PLAYMODE.LIVE,
            object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    mHandler.sendMessage(MessageUtil.getMessage(2017, 0, data))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    mHandler.sendMessage(MessageUtil.getMessage(2017, 1))
                }
            })
    }

    override fun startPtz(direction: PTZDirection) {
        mCurrentFocusCameraDevice?.startPtz(direction)
    }

    /**
     * Success sets isRecording and sends 2019; failure clears it and sends 2018. The flag is
     * written to whichever camera has focus when the reply arrives.
     */
    override fun startRecordLocalMp4(videoPath: String) {
        System.currentTimeMillis()
        mCurrentFocusCameraDevice?.cameraP2P?.startRecordLocalMp4(videoPath, mContext, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                if (mCurrentFocusCameraDevice != null) {
                    mCurrentFocusCameraDevice!!.isRecording = true
                }
                mHandler.sendEmptyMessage(2019)
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                if (mCurrentFocusCameraDevice != null) {
                    mCurrentFocusCameraDevice!!.isRecording = false
                }
                mHandler.sendEmptyMessage(2018)
            }
        })
    }

    /**
     * Success sends 2022 and failure sends 2021; no talking state is stored here, since isTalking
     * reads it from the P2P object.
     */
    override fun startTalk() {
        mCurrentFocusCameraDevice?.cameraP2P?.startAudioTalk(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                mHandler.sendEmptyMessage(2022)
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                mHandler.sendEmptyMessage(2021)
            }
        })
    }

    override fun stopFocus() {
        mCurrentFocusCameraDevice?.stopFocus()
    }

    override fun stopPtz() {
        mCurrentFocusCameraDevice?.stopPtz()
    }

    /**
     * Does nothing unless the focused camera is marked as recording. Both outcomes clear the flag,
     * and message 2020 (0 with data on success, 1 on failure) is sent only when isCallback is
     * true.
     */
    override fun stopRecordLocalMp4(isCallback: Boolean) {
        if (mCurrentFocusCameraDevice?.isRecording == true)
            mCurrentFocusCameraDevice?.cameraP2P?.stopRecordLocalMp4(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    if (mCurrentFocusCameraDevice != null) {
                        mCurrentFocusCameraDevice!!.isRecording = false
                    }
                    if (isCallback)
                        mHandler.sendMessage(
                            MessageUtil.getMessage(
                                2020,
                                0,
                                data
                            )
                        )
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    if (mCurrentFocusCameraDevice != null) {
                        mCurrentFocusCameraDevice!!.isRecording = false
                    }
                    if (isCallback)
                        mHandler.sendMessage(MessageUtil.getMessage(2020, 1))
                }
            })
    }

    /**
     * With isCallback false the stop is silent; otherwise success sends 2023 and failure sends
     * 2021, the same code as a failed start.
     */
    override fun stopTalk(isCallback: Boolean) {
        mCurrentFocusCameraDevice?.cameraP2P?.stopAudioTalk(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                if (isCallback)
                    mHandler.sendEmptyMessage(2023)
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                if (isCallback)
                    mHandler.sendEmptyMessage(2021)
            }
        })
    }

    /**
     * The currentPage argument is not read; only the cameras on the last prepared page are
     * stopped.
     */
    override fun stopWhenScroll(currentPage: Int) {
        for (bean in mPreviewCameraList) {
            bean.stopWhenScroll()
        }
    }

    /**
     * Pages are numbered from 1: with pageInfoSize 4, index 2 selects cells 4 to 7. Each selected
     * camera registers its P2P listener, and placeholders are included.
     */
    override fun updateCurrentPageCameraList(index: Int, pageInfoSize: Int) {
        mPreviewCameraList.clear()
        for (i in mMultiCameraList.indices) {
            val curPageIndex = i / pageInfoSize + 1
            if (curPageIndex == index) {
                val item = mMultiCameraList[i]
                item.registerOnP2pCameraListener()
                mPreviewCameraList.add(item)
            }
        }
    }

    /**
     * A null room shows every camera. Otherwise the room's devices are matched against
     * mMultiAllList in the room's order, and devices without a camera are skipped. The list is
     * rebuilt, padded and refocused, and 3104 is posted so the view reloads.
     */
    fun updateRoomBean(roomBean: RoomBean?){
        curRoomBean = roomBean
        val list = mutableListOf<MutilCamera>()
        if (roomBean == null) {
            list.addAll(mMultiAllList)
            updateCameraList(list)
        } else {
            val devices = roomBean.deviceList
            devices?.forEach { item ->
                val cam = getCameraBean(item)
                if (cam != null) {
                    list.add(cam)
                }
            }
            updateCameraList(list)
        }
        mHandler.sendEmptyMessage(3104)
    }

    /**
     * A null mute value returns without a request; unlike setMute() with no arguments, the caller
     * picks the value and the play mode.
     */
    override fun setMute(playmode: ICameraP2P.PLAYMODE?, mute: Int?) {
        if (mute == null) return
        mCurrentFocusCameraDevice?.cameraP2P?.setMute(playmode, mute,
            object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    val muteLocal = data!!.toInt()
                    if (mCurrentFocusCameraDevice != null) {
                        mCurrentFocusCameraDevice!!.muteValue = muteLocal
                    }
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            2024,
                            0,
                            muteLocal
                        )
                    )
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    mHandler.sendMessage(MessageUtil.getMessage(2024, 1))
                }
            })
    }
}
