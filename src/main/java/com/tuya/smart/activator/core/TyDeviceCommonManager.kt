/*
 * Wraps TyDeviceActiveBusiness for activation helpers: fetching an activation token, querying
 * which devices activated with a token, removing a paired sub-device and resetting devices. The
 * query and reset paths derive an order id from a token by taking its characters at indices 2 to
 * 9. They return silently when a token is too short. Network results come back through
 * Business.ResultListener callbacks and are mapped into DeviceBean and TyDeviceActiveLimitBean
 * lists for the caller. The scan-based variants first resolve device ids through
 * ScanRealDeviceDataDisposeOperator, then delegate to the id-based methods.
 */
package com.tuya.smart.activator.core

import android.text.TextUtils
import com.tuya.smart.activator.core.activator.business.TyDeviceActiveBusiness
import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack
import com.tuya.smart.activator.core.api.utils.ScanRealDeviceDataDisposeOperator
import com.tuya.smart.activator.relation.api.callback.IDataCallBack
import com.tuya.smart.activator.scan.constant.loge
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaSmartNetWork
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.interior.config.bean.ActiveTokenBean
import com.tuya.smart.interior.config.bean.ConfigDevResp
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.DeviceBean

class TyDeviceCommonManager {

    private var mTyDeviceActiveBusiness: TyDeviceActiveBusiness? = TyDeviceActiveBusiness()

    /**
     * The string passed to onSuccess joins the current network region, the token and the secret
     * with no separator.
     */
    fun getDeviceActiveToken(callBack: IDataCallBack<String>) {
        mTyDeviceActiveBusiness?.createActiveTokenNoBindHome(object :
            Business.ResultListener<ActiveTokenBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ActiveTokenBean?,
                apiName: String?,
            ) {
                // A failure with a null response reaches neither callback method, so the caller
                // gets no reply.
                bizResponse?.let {
                    callBack.onError(it?.errorCode,it?.errorMsg)
                }
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ActiveTokenBean?,
                apiName: String?,
            ) {
                // A success without a body likewise produces no callback.
                bizResult?.let {
                    callBack.onSuccess("${TuyaSmartNetWork.getRegion()}${it.token}${it.secret}")
                }
            }
        })
    }

    /**
     * Runs a single query per call, so any repetition has to come from the caller.
     */
    fun loopQueryActiveResultByToken(token: String,callBack: ILoopResultCallBack) {
        var orderId: String? = null
        try {
            // Takes the eight characters at indices 2 through 9: a token "ABcdefghijXY" gives
            // "cdefghij". A token shorter than 10 characters throws, and the method returns
            // without calling back.
            orderId = token.substring(2, 10)
        } catch (e: Exception) {
            return
        }
        mTyDeviceActiveBusiness?.queryDevicesByToken(orderId, object : Business.ResultListener<ConfigDevResp> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ConfigDevResp?, apiName: String?) {
                // As with the token request, a null response means the caller hears nothing.
                bizResponse?.let {
                    callBack.onFailure(it?.errorCode,it?.errorMsg)
                }
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ConfigDevResp?, apiName: String?) {
                bizResult?.let {
                    val deviceBeanList: MutableList<DeviceBean> = ArrayList()
                    val configErrorDeviceBeanList: MutableList<TyDeviceActiveLimitBean> = ArrayList()
                    // Both lists start empty, so the callback always receives non-null lists even
                    // when the server reports no devices.
                    if (!it.successDevices.isNullOrEmpty()) {
                        for (configDevBean in it.successDevices) {
                            val deviceBean = DeviceBean().apply {
                                this.iconUrl = configDevBean.iconUrl
                                this.setIsOnline(configDevBean.isOnline)
                                this.name = configDevBean.name
                                this.uuid = configDevBean.uuid
                                // A non-empty gwId takes precedence: gwId "g1" with id "d1" gives
                                // devId "g1", while an empty gwId gives "d1".
                                this.devId = if (TextUtils.isEmpty(configDevBean.gwId)) configDevBean.id else configDevBean.gwId
                            }
                            deviceBeanList.add(deviceBean)
                        }
                    }
                    if (!it.errorDevices.isNullOrEmpty()) {
                        for (errorBean in bizResult.errorDevices) {
                            val errorResult = TyDeviceActiveLimitBean().apply {
                                this.errorCode = errorBean.errorCode
                                this.errorMsg = errorBean.errorMsg
                                this.iconUrl = errorBean.iconUrl
                                this.id = errorBean.id
                                this.name = errorBean.name
                                this.uuid = errorBean.uuid
                            }
                            configErrorDeviceBeanList.add(errorResult)
                        }
                    }
                    // Successes and errors are delivered together in one callback.
                    callBack.onSuccessResult(deviceBeanList, configErrorDeviceBeanList)
                }
            }
        })
    }

    /**
     * Destroys the business object but keeps the reference, so later calls still go to it.
     */
    fun onDestory() {
        mTyDeviceActiveBusiness?.onDestroy()
    }

    fun removeSubDevice(devId: String) {
        // Removal is attempted only for a device present in the core kit's local data. The result
        // of removeDevice is ignored, so callers get no outcome.
        if (null != TyActivatorDeviceCoreKit.getDataInstance().getDev(devId)) {
            val mTuyaDevice = TyActivatorDeviceCoreKit.newDeviceInstance(devId)
            mTuyaDevice?.removeDevice(object : IResultCallback {
                override fun onError(code: String, error: String) {
                }

                override fun onSuccess() {
                }
            })
        }
    }


    fun removeSubDeviceByScan(scanDeviceBean: TyActivatorScanDeviceBean) {
        // The id comes from the device bean resolved for the scan result. A null bean or an empty
        // id logs and stops.
        val devId = ScanRealDeviceDataDisposeOperator.getDeviceBean(scanDeviceBean)?.devId
        if (TextUtils.isEmpty(devId)) {
            loge("devid is empty!")
            return
        }
        // The !! holds because TextUtils.isEmpty returned false, which also rules out null.
        removeSubDevice(devId!!)
    }


    fun  resetDevices(tokens: List<String>, devIds: List<String>) {
        var orderIds: ArrayList<String> = ArrayList<String>()
        try {
            for (token in tokens) {
                // Uses the same eight-character order id as loopQueryActiveResultByToken. A single
                // token shorter than 10 characters aborts the whole reset, even if the others are
                // long enough.
                val orderId = token.substring(2, 10)
                if (TextUtils.isEmpty(orderId)) {
                    continue
                }
                orderIds.add(orderId)
            }
        } catch (e: Exception) {
            return
        }
        // An empty token list ends here, with no request sent.
        if (orderIds.isEmpty()){
            return
        }
        mTyDeviceActiveBusiness?.resetDevice(orderIds,devIds)
    }

    /**
     * Scan results without a resolvable id are skipped rather than failing the batch.
     */
    fun  resetDevicesByScan(tokens: List<String>, scanDeviceBeans: List<TyActivatorScanDeviceBean>) {
        var devIds = ArrayList<String>()
        for (scanDeviceBean in scanDeviceBeans) {
            val devId = ScanRealDeviceDataDisposeOperator.getDeviceBean(scanDeviceBean)?.devId
            if (!TextUtils.isEmpty(devId)) {
                devIds.add(devId!!)
            }
        }
        // With no device ids, no reset is sent even if tokens were given.
        if (devIds.isEmpty()){
            return
        }
        resetDevices(tokens,devIds)
    }

    companion object {

        private object SingletonHolder {
            val holder = TyDeviceCommonManager()
        }

        /**
         * The companion sets this once, so every caller shares one manager and its business
         * object.
         */
        val instance: TyDeviceCommonManager = SingletonHolder.holder
    }
}
