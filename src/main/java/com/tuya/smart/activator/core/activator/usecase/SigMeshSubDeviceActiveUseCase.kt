/*
 * Pairs a batch of SigMesh sub-devices found by scanning. start turns each entry of
 * builder.meshSearchBeans into a SigMeshSearchDeviceBean and sizes the timeout to the batch. It
 * then asks the relation kit to query or create the SigMesh network; only when that callback
 * succeeds is the activator built with the network bean and started. Per-device errors and
 * successes go to the builder's listener tagged SIGMESH_SUB, and onFinish needs that listener to
 * be an ITyMeshDeviceActiveListener. stop only stops the activator, if one was created.
 */
package com.tuya.smart.activator.core.activator.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.listener.ITyMeshDeviceActiveListener
import com.tuya.smart.activator.core.api.utils.ScanRealDeviceDataDisposeOperator
import com.tuya.smart.activator.relation.api.TyActivatorRelationKit
import com.tuya.smart.activator.relation.api.callback.IDataCallBack
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean
import com.tuya.smart.android.blemesh.builder.TuyaSigMeshActivatorBuilder
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.SigMeshBean

class SigMeshSubDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Stays null until the network query succeeds, so stop does nothing before then. The error
     * handler also uses it to end the whole pairing.
     */
    var mTyBlueMeshActivator: ITuyaBlueMeshActivator? = null
    /**
     * This same list is handed to setSearchDeviceBeans, filled in the order of
     * builder.meshSearchBeans.
     */
    private val mSigmeshSubList: MutableList<SearchDeviceBean> = ArrayList()

    override fun start(builder: TyDeviceActiveBuilder) {
        if (builder.meshSearchBeans.isNullOrEmpty()) {
            builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", TyDeviceActiveModeEnum.SIGMESH_SUB))
            return
        }
        for (data in builder.meshSearchBeans) {
            // If any entry yields no discover data, mSigmeshSubList is cleared and the failure is
            // reported as INVALID_PARAMETER.
            val deviceData = ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(data) ?: run {
                mSigmeshSubList.clear()
                builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", TyDeviceActiveModeEnum.SIGMESH_SUB))
                return
            }
            // The scan bean's data is parsed as JSON into a SigMeshSearchDeviceBean; a null
            // scanDeviceBean passes null to the parser.
            val searchBean = JSON.parseObject(deviceData.scanDeviceBean?.data, SigMeshSearchDeviceBean::class.java)
            mSigmeshSubList.add(searchBean)
        }
        // 基础超时 100s，超过 3 个子设备时每多一个增加 30s
        var timeOut = 100
        // For example, 5 devices give 100 + (5 - 3) * 30 = 160, while 1 to 3 devices keep 100.
        if (builder.meshSearchBeans.size > 3) {
            timeOut += (builder.meshSearchBeans.size - 3) * 30
        }
        val sigMeshBuilder = TuyaSigMeshActivatorBuilder()
            .setSearchDeviceBeans(mSigmeshSubList)
            .setTimeOut(timeOut)
            .setTuyaBlueMeshActivatorListener(object : ITuyaBlueMeshActivatorListener {
                override fun onError(meshId: String, code: String, msg: String) {
                    // Each error bean carries the meshId as its id, so the listener can tell which
                    // device failed.
                    val bean = TyDeviceActiveErrorBean().apply {
                        id = meshId
                        errMsg = msg
                        mode = TyDeviceActiveModeEnum.SIGMESH_SUB
                    }
                    // Code "103" stops the whole activator and is reported as
                    // BUSINESS_NETWORK_ERROR, even with an empty meshId. Any other code with an
                    // empty meshId is dropped with no callback.
                    if (code == "103") {
                        mTyBlueMeshActivator?.stopActivator()
                        bean.errCode = TyDeviceActiveErrorCode.BUSINESS_NETWORK_ERROR.errorCode
                    } else {
                        if (TextUtils.isEmpty(meshId)) {
                            return
                        }
                        // "20019" becomes MESH_FAILURE_CAN_RETRY with canRetry set; every other
                        // code is passed through unchanged.
                        if (code == "20019") {
                            bean.errCode = TyDeviceActiveErrorCode.MESH_FAILURE_CAN_RETRY.errorCode
                            bean.canRetry = true
                        } else {
                            bean.errCode = code
                        }
                    }

                    builder.listener.onActiveError(bean)
                }

                override fun onFinish() {
                    ((builder.listener) as ITyMeshDeviceActiveListener).onFinish()
                }

                // meshId is not passed on here; the device bean alone identifies the paired
                // device.
                override fun onSuccess(meshId: String, deviceBean: DeviceBean) {
                    builder.listener.onActiveSuccess(deviceBean)
                }
            })

        // If the network query fails, the error is reported through checkErrorBean and no
        // activator is ever created.
        val requestCallback: IDataCallBack<SigMeshBean> = object : IDataCallBack<SigMeshBean> {
            override fun onError(errorCode: String, errorMessage: String) {
                builder.listener.onActiveError(checkErrorBean(errorCode, errorMessage, TyDeviceActiveModeEnum.SIGMESH_SUB))
            }

            override fun onSuccess(sigMeshBean: SigMeshBean) {
                // 开始激活前先停止 SigMesh 客户端
                TyActivatorDeviceCoreKit.getSigMeshClient().stopClient()
                // The network bean goes onto the builder made above, so the activator also gets
                // that search list, timeout and listener.
                sigMeshBuilder.setSigMeshBean(sigMeshBean)
                mTyBlueMeshActivator = TyActivatorDeviceCoreKit.getBlueMeshConfig().newSigActivator(sigMeshBuilder)
                mTyBlueMeshActivator?.apply {
                    startActivator()
                }
            }
        }

        // Pairing is asynchronous from here: start returns before the network exists, and the
        // activator only starts in requestCallback.onSuccess.
        TyActivatorRelationKit.getRelation().queryAndCreateSigMeshNetwork(requestCallback)
    }

    override fun stop() {
        mTyBlueMeshActivator?.apply {
            stopActivator()
        }
    }
}
