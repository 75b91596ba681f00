/*
 * Presenter for the bind-success screen. It turns activation results into display rows, tracks the
 * room chosen for each device and sends those choices to the relation service. setDeviceList does
 * the following in order: it loads the room list into a cache, builds one row per distinct device
 * id (successes first, then failures), records the successful ids, and starts a mesh client when a
 * Bluetooth or SIG mesh device is among them. updateRoomData keeps roomMap and the cached rooms in
 * step as the user checks rooms. updateDeviceToRoom then sends each roomMap entry and reports once
 * all replies arrive.
 */
package com.tuya.smart.activator.result.success.mvp.present

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl
import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.relation.api.TyActivatorRelationKit
import com.tuya.smart.activator.reslut.R
import com.tuya.smart.activator.result.success.bean.DevConfigFacadeBean
import com.tuya.smart.activator.result.success.bean.DeviceBaseBean
import com.tuya.smart.activator.result.success.bean.RoomBaseBean
import com.tuya.smart.activator.result.success.interfaces.ISuccessCallback
import com.tuya.smart.activator.result.success.mvp.contract.BindSuccessContract
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.api.MicroContext
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.utils.ToastUtil

import java.util.concurrent.ConcurrentHashMap

class BindSuccessPresenter(private val mContext: Context, private val view: BindSuccessContract.View) : BasePresenter(), BindSuccessContract.Present {
    /**
     * Distinct ids of every successfully bound device, in arrival order; getSuccessDevId returns
     * this same list, and openPanelLogic reads it.
     */
    private val successDevIds = ArrayList<String>()
    /**
     * Maps a device id to its chosen room id, so a device holds at most one room, and checking
     * another room replaces the entry.
     */
    private val roomMap = HashMap<String, Long>()
    /**
     * Gets a device id added when room assignment reports failures; openPanelLogic skips the panel
     * for ids found here.
     */
    var failDevList = arrayListOf<String>()
        set
    /**
     * Counts room assignment replies in the current updateDeviceToRoom round and is reset at the
     * start of each round.
     */
    private var retCount = 0
    /**
     * Loaded lazily by getCacheRoomList; updateRoomData edits the deviceIdList of these rooms in
     * place.
     */
    private var roomList: List<RoomBaseBean>? = null
    /**
     * Mesh listener callbacks set this flag once a node reports online, and after that
     * checkMeshDeviceExist does not start that mesh client again.
     */
    var hasBlueMeshOnline = false
    var hasSigMeshOnline = false
    /**
     * Set when a failure row carries the GUEST_NOT_SUPPORT_STRONG_BIND error code; nothing here
     * clears it.
     */
    var notSupportStrongBind = false


    /**
     * Looks each device up in the core device cache and skips unknown ids; Bluetooth mesh is
     * tested first, so a device flagged as both sets only hasBlue.
     */
    private fun checkMeshDeviceExist(deviceList: List<DeviceBean>) {
        var hasBlue = false
        var hasSig = false
        deviceList
                .forEach {
                    val dev = TyActivatorDeviceCoreKit.getDataInstance().getDev(it.devId)
                    if (dev != null) {
                        if (dev.isBlueMesh) {
                            hasBlue = true
                        } else if (dev.isSigMesh) {
                            hasSig = true
                        }
                    }
                }

        // Only the first cached SIG mesh is started and listened to; an empty cache leaves
        // hasSigMeshOnline false, so a later call can try again.
        if (!hasSigMeshOnline && hasSig) {
            val sigMeshList = TyActivatorRelationKit.getRelation().getSigMeshDeviceListFromCache()
            if (sigMeshList.isNotEmpty()) {
                TyActivatorDeviceCoreKit.getSigMeshClient().startClient(sigMeshList[0])
                TyActivatorDeviceCoreKit.newSigMeshDeviceInstance(sigMeshList[0].meshId)
                        .registerMeshDevListener(object:IMeshUpdateListener(){
                            // offlines and fromGwId are ignored; one non-empty online list is
                            // enough to set the flag.
                            override fun onStatusChanged(onlines: MutableList<String>?, offlines: MutableList<String>?, fromGwId: String?) {
                                if(!onlines.isNullOrEmpty()){
                                    hasSigMeshOnline = true
                                }
                            }
                        })
            }
        }

        if (!hasBlueMeshOnline && hasBlue) {
            val blueMeshList = TyActivatorRelationKit.getRelation().getMeshDeviceListFromCache()
            if (blueMeshList.isNotEmpty()) {
                TyActivatorDeviceCoreKit.getBlueMeshClient().startClient(blueMeshList[0])
                TyActivatorDeviceCoreKit.newBlueMeshDeviceInstance(blueMeshList[0].meshId)
                        .registerMeshDevListener(object : IMeshUpdateListener() {
                            override fun onStatusChanged(onlines: MutableList<String>?, offlines: MutableList<String>?, fromGwId: String?) {
                                if (!onlines.isNullOrEmpty()) {
                                    hasBlueMeshOnline = true
                                }
                            }
                        })
            }
        }
    }

    /**
     * The room list is built once per presenter, and later calls return that same list instance.
     */
    private fun getCacheRoomList(): List<RoomBaseBean> {
        if (roomList == null) {
            roomList = getRoomList()
        }
        return roomList!!
    }

    private fun getRoomList(): List<RoomBaseBean> {
        return try {
            val application = MicroContext.getApplication()
            // A false resource flag gives an empty room list, and so do a null relation list and
            // any exception.
            val isSupportMultiRoom = application.resources.getBoolean(R.bool.is_support_home_manager)
            if (!isSupportMultiRoom) {
                ArrayList<RoomBaseBean>()
            } else {
                TyActivatorRelationKit.getRelation().getSubRelationList()?.map {
                    RoomBaseBean().apply {
                        roomId = it.id
                        roomName = it.name
                    }
                }?.toList() ?: ArrayList()
            }
        } catch (e: Exception) {
            ArrayList()
        }

    }

    private fun transformDeviceData(deviceList: List<DeviceBean>, failureList: List<TyDeviceActiveLimitBean>): ArrayList<DevConfigFacadeBean> {
        val devConfigList = ArrayList<DevConfigFacadeBean>()
        // Rows are keyed by device id, so an id repeated within a list or present in both lists
        // gives one row; for example, success A and failure A give only A's success row.
        val devSet = ConcurrentHashMap<String, DevConfigFacadeBean>()
        deviceList.forEach {
            if (!TextUtils.isEmpty(it.devId) && !devSet.containsKey(it.devId)) {
                val facadeBean = DevConfigFacadeBean().apply {
                    devId = it.devId
                    iconUrl = it.iconUrl
                    name = it.name
                    devUUID = it.uuid
                }
                devConfigList.add(facadeBean)
                devSet[it.devId] = facadeBean
            }
            // This check is separate from the row check above, so every distinct devId from
            // deviceList is recorded, including ones that produced no row.
            if (!successDevIds.contains(it.devId)) {
                successDevIds.add(it.devId)
            }
        }

        failureList.forEach {
            if (!TextUtils.isEmpty(it.id) && !devSet.containsKey(it.id)) {
                val facadeBean = DevConfigFacadeBean().apply {
                    name = it.name
                    failStatus = it.errorMsg
                    iconUrl = it.iconUrl
                    devId = it.id
                    errorCode = it.errorCode
                    devUUID = it.uuid
                }
                devConfigList.add(facadeBean)
                devSet[it.id] = facadeBean
                // Only a failure that produces a row can set notSupportStrongBind.
                if (TextUtils.equals(it.errorCode, "GUEST_NOT_SUPPORT_STRONG_BIND")) {
                    notSupportStrongBind = true
                }
            }
        }

        return devConfigList
    }

    override fun getSuccessDevId(): ArrayList<String> {
        return successDevIds
    }

    override fun isRoomMapEmpty(): Boolean {
        return roomMap.isEmpty()
    }

    /**
     * Stops the button loading first. With no failures the screen finishes; otherwise a dialog
     * shows the failure count, Confirm finishes and Cancel does nothing. devId belongs to the
     * device whose reply came last.
     */
    private fun checkConfigDevsToRoomResult(allFailCount: Int, devId: String) {
        view.showButtonLoading(false)
        if (allFailCount == 0) {
            view.finishConfigDevsToRoom()
        } else {
            failDevList.add(devId)
            val simpleDesc = String.format(mContext.getString(com.tuya.smart.activator.reslut.R.string.ty_config_dev_fialed_count), allFailCount)
            FamilyDialogUtils.showDefaultConfirmAndCancelDialog(mContext as Activity,
                    mContext.getString(com.tuya.smart.activator.reslut.R.string.ty_simple_confirm_title),
                    simpleDesc,
                    object : FamilyDialogUtils.ConfirmAndCancelListener {
                        override fun onConfirmClick() {
                            view.finishConfigDevsToRoom()
                        }

                        override fun onCancelClick() {
                        }
                    })
        }
    }

    fun openPanelLogic() {
        // Opens a panel only when exactly one device succeeded; for example, successDevIds [A]
        // with failDevList [] opens A, but failDevList [A] does not. BindDeviceManager is released
        // in both cases.
        if (successDevIds.size == 1) {
            if (failDevList.isNullOrEmpty() || (!failDevList.isNullOrEmpty() && !failDevList.contains(successDevIds[0]))) {
                TuyaDeviceActivatorImpl.getInstance().openDevicePanel(successDevIds[0])
            }
        }
        BindDeviceManager.getInstance().onDestroy()
    }

    override fun renameTitle(devId: String, titleName: String, callback: ISuccessCallback) {
        // On error only a failure toast is shown and callback is not called; on success callback
        // receives the new name before the success toast.
        TyActivatorDeviceCoreKit.newDeviceInstance(devId).renameDevice(titleName,object : IResultCallback {
            override fun onError(code: String, error: String) {
                ToastUtil.shortToast(mContext, mContext.getString(R.string.fail) + " " + error)
            }

            override fun onSuccess() {
                callback.onSuccess(titleName)
                ToastUtil.shortToast(mContext, mContext.getString(R.string.success))
            }

        })
    }

    override fun setDeviceList(deviceList: List<DeviceBean>, failureList: List<TyDeviceActiveLimitBean>) {
        // Rooms are loaded before rows are built so the view gets both in one call, and the mesh
        // checks run only after that update.
        val roomList = getCacheRoomList()
        val devConfigList = transformDeviceData(deviceList, failureList)
        view.onUpdateDevList(roomList, devConfigList)
        checkMeshDeviceExist(deviceList)
    }

    override fun updateDeviceToRoom() {
        val iterator = roomMap.iterator()
        var allFailCount = 0
        // allFailCount is local and retCount is reset here, so each round counts replies and
        // failures from zero.
        retCount = 0
        view.showButtonLoading(true)
        // Each entry sends its own request. With three entries, the third reply of either kind
        // triggers the result check and passes along the failure total. With an empty roomMap no
        // request is sent.
        while (iterator.hasNext()) {
            val (devId, roomId) = iterator.next()
            // The result is reported once every device has answered
            TyActivatorRelationKit.getRelation().addDevice2SubRelation(roomId, devId, object : IResultCallback {
                override fun onError(code: String, error: String) {
                    allFailCount++
                    retCount++
                    if (retCount == roomMap.size) {
                        checkConfigDevsToRoomResult(allFailCount, devId)
                    }
                }

                override fun onSuccess() {
                    retCount++
                    if (retCount == roomMap.size) {
                        checkConfigDevsToRoomResult(allFailCount, devId)
                    }
                }
            })
        }
    }

    override fun updateRoomData(bean: DeviceBaseBean) {
        val roomId = bean.roomId
        val devId = bean.devId
        val isChecked = bean.isChecked()
        // Checking stores devId's room in roomMap, and unchecking removes the entry.
        if (isChecked) {
            roomMap[devId] = roomId
        } else {
            if (roomMap.containsKey(devId)) {
                roomMap.remove(devId)
            }
        }
        // Mirrors the choice into the cached rooms: devId is added to the selected room's list,
        // which is created if missing, and removed from every other room, so a device appears in
        // at most one room.
        val roomList = getCacheRoomList()
        roomList.forEach {
            val tempDeviceIdList = it.deviceIdList

            if (it.roomId == roomId) {
                if (tempDeviceIdList == null) {
                    if (isChecked) {
                        val deviceIdList = ArrayList<String>()
                        deviceIdList.add(devId)
                        it.deviceIdList = deviceIdList
                    }
                } else {
                    if (isChecked) {
                        if (!tempDeviceIdList.contains(devId)) {
                            tempDeviceIdList.add(devId)
                        }
                    } else {
                        if (tempDeviceIdList.contains(devId)) {
                            tempDeviceIdList.remove(devId)
                        }
                    }
                }
            } else {
                if (tempDeviceIdList != null && tempDeviceIdList.contains(devId)) {
                    tempDeviceIdList.remove(devId)
                }
            }
        }
        // Passes the cached list itself, so the view sees the same objects that later calls edit.
        view.onUpdateRoomList(roomList)
    }
}
