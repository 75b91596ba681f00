/*
 * Drives the activation of Zigbee sub-devices through one gateway for the scan list that the view
 * owns. setGatewayId must be called first: it stores the gateway id and builds the over-limit
 * message. Without a gateway id, starting does nothing and the row lookups return nothing.
 * realStartActivate picks the eligible rows, starts one SUB-mode manager for the gateway and
 * switches the picked devices to the old model. The manager then calls the listener methods below,
 * which map each result to a row position and report it to the view.
 */
package com.tuya.smart.activator.bluescan.ui.presenter

import android.content.Context
import android.text.TextUtils
import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum
import com.tuya.smart.activator.bluescan.ui.R
import com.tuya.smart.activator.bluescan.ui.bean.TyDisplayActiveBean
import com.tuya.smart.activator.bluescan.ui.viewcallback.IBlueScanDeviceView
import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.inter.ITyActiveManager
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.utils.StringUtils

/**
 * 老版本Zigbee子设备激活处理类。
 */
class NormalZigbeeSubDeviceActivatePresenter(private val mContext: Context, private val mView: IBlueScanDeviceView) : ITyDeviceActiveListener {

    /**
     * Set only by setGatewayId; while it is null or empty, no activation starts and the callbacks
     * find no rows.
     */
    private var gatewayId: String?= null

    /**
     * Generic failure text, used for every failure except the gateway sub-device limit.
     */
    private val connectError = mContext.getString(R.string.ty_activator_add_device_failure)

    /**
     * Holds the manager from the latest start; stopActivate acts on this one.
     */
    private var mITyActiveManager: ITyActiveManager ?= null

    /**
     * Built in setGatewayId from the gateway name and read in onActiveError only for the
     * SUB_DEV_OVER_LIMIT code.
     */
    private var zigbeeGatewayError: String ?= null

    /**
     * Called for a success that matches no existing row, so the view can add the device as found.
     */
    private fun addNewDevice(deviceBean: DeviceBean) {
        mView.isFindDevice(TyDisplayActiveBean(deviceBean))
    }

    /**
     * Returns every row that supports ZIGBEE_SUB, whatever its state, or an empty list when no
     * gateway is set; the callbacks use it to map results back to rows.
     */
    private fun getZigbeeSubDeviceList(): List<TyDisplayActiveBean> {
        val result = ArrayList<TyDisplayActiveBean>()
        if (TextUtils.isEmpty(gatewayId)) {
            return result
        }
        mView.allData.forEach {
            if (it.isSupport(TyDeviceActiveModeEnum.ZIGBEE_SUB)) {
                result.add(it)
            }
        }
        return result
    }

    private fun realStartActivate() {
        if (TextUtils.isEmpty(gatewayId)) {
            return
        }
        // A row is picked when it supports ZIGBEE_SUB and is in the add or retry state or is
        // activatable; a ZIGBEE_SUB row in another state that is not activatable is left out.
        val startList = ArrayList<TyDisplayActiveBean>()
        mView.allData.forEach {
            if (!it.isSupport(TyDeviceActiveModeEnum.ZIGBEE_SUB)) {
                return@forEach
            }
            if (it.deviceState == TyDeviceStateEnum.DEVICE_ADD_STATE ||
                it.deviceState == TyDeviceStateEnum.DEVICE_RETRY_STATE || it.isActivatable) {
                startList.add(it)
            }
        }
        // The view is told which rows are starting before the manager is created.
        mView.startDeviceActivate(startList)
        // One manager serves all picked rows: it is built for the gateway rather than for each
        // device, and it reports back through this listener.
        val activeBuilder = TyDeviceActiveBuilder()
            .setActiveModel(TyDeviceActiveModeEnum.SUB)
            .setTimeOut(ACTIVATE_DEVICE_TIME_OUT)
            .setGwId(gatewayId)
            .setListener(this)
        mITyActiveManager = TyDeviceActivator.newTyActiveManager()
        mITyActiveManager!!.startActive(activeBuilder)
        // Runs after startActive and its result is only logged, so a failure here does not stop
        // the activation.
        setCurrentAllZigbeeSubReset(startList)
    }

    private fun setCurrentAllZigbeeSubReset(list: List<TyDisplayActiveBean>) {
        TyActivatorDeviceCoreKit.changeZigBeeSubToOldModel(list.map { it.scanDeviceBean }, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                L.d(TAG,"changeZigBeeSubToOldModel fail : $code ,$error")
            }
            override fun onSuccess() {
                L.d(TAG,"changeZigBeeSubToOldModel success ")
            }
        })
    }

    override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
        L.d(TAG, "onActiveError: ${errorBean.errCode}")

        var error = connectError
        // Only the sub-device limit code swaps in the gateway message; any other code keeps the
        // generic text.
        if (errorBean.errCode == TyDeviceActiveErrorCode.SUB_DEV_OVER_LIMIT.errorCode) {
            error = zigbeeGatewayError!!
        }
        // The error is not tied to one device, so every ZIGBEE_SUB row is marked failed, including
        // rows that were not picked at start.
        getZigbeeSubDeviceList().forEach {
            if (!it.isSupport(TyDeviceActiveModeEnum.ZIGBEE_SUB)) {
                return@forEach
            }
            mView.activateFailure(it.positionInList, error)
        }
    }

    override fun onActiveSuccess(deviceBean: DeviceBean) {
        L.d(TAG, "onActiveSuccess: ${deviceBean.name}")
        // The row is matched by comparing its uniqueId with the device's nodeId.
        var position = -1
        for (display in getZigbeeSubDeviceList()) {
            if (display.uniqueId == deviceBean.nodeId) {
                position = display.positionInList
                break
            }
        }
        // When no row matches, the device is added to the view and position stays -1 when
        // activateSuccess is called.
        if (position == -1) {
            addNewDevice(deviceBean)
        }
        BindDeviceManager.getInstance().configDevSuccess(deviceBean)
        mView.activateSuccess(position)
    }

    override fun onActiveLimited(tyDeviceActiveLimitBean: TyDeviceActiveLimitBean) {
        L.d(TAG,"onActiveLimited: ${tyDeviceActiveLimitBean.errorCode}")
        BindDeviceManager.getInstance().configDevFailure(tyDeviceActiveLimitBean)
        val uuid = tyDeviceActiveLimitBean.uuid
        // Only the first row whose uniqueId equals the uuid is failed; the return leaves the whole
        // method, so later matches are not touched.
        getZigbeeSubDeviceList().forEach {
            if (it.uniqueId != uuid) {
                return@forEach
            }
            mView.activateFailure(it.positionInList, connectError)
            mView.showNextBtn()
            return
        }
    }

    override fun onBind(devId: String) {
    }

    override fun onFind(devId: String) {
    }

    /**
     * Must be called before startAllActivate; the gateway name is filled into the limit message.
     */
    fun setGatewayId(gatewayId: String, gatewayName: String) {
        this.gatewayId = gatewayId
        zigbeeGatewayError = StringUtils.format(mContext, R.string.ty_activator_zigbeesub_limit_tip, gatewayName)
    }

    /**
     * 直接调用可开始激活所有支持的zigbee子设备
     */
    fun startAllActivate() {
        realStartActivate()
    }

    /**
     * 结束激活所有
     */
    fun stopActivate() {
        // Does nothing if no activation was ever started.
        mITyActiveManager ?: return
        mITyActiveManager!!.stopActive()
    }

    companion object {
        private const val TAG = "NormalZigbeeSubDeviceAc"

        private const val ACTIVATE_DEVICE_TIME_OUT = 120L
    }

}
