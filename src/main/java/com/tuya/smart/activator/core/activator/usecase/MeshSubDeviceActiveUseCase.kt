/*
 * Activates a batch of Bluetooth mesh sub-devices. start validates the builder's search beans,
 * turns each one's discovery data into a SearchDeviceBean in meshBeanList, sizes a timeout from
 * the batch and prepares the activator builder and its listener. It then asks the relation kit for
 * a mesh network. Only on success does it stop the mesh client, attach the network and start the
 * activator, keeping it for stop. Per-device errors are mapped into TyDeviceActiveErrorBean values
 * before they reach builder.listener.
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
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator
import com.tuya.smart.sdk.bean.BlueMeshBean
import com.tuya.smart.sdk.bean.DeviceBean

/**
 *
 * mesh子设备激活
 *
 */
class MeshSubDeviceActiveUseCase : BaseActiveUseCase() {

    private var mTyBlueMeshActivator: ITuyaBlueMeshActivator? = null
    /**
     * Filled by start from every search bean's discovery data, and cleared when any bean has none.
     */
    private var meshBeanList: MutableList<SearchDeviceBean> = mutableListOf()

    override fun start(builder: TyDeviceActiveBuilder) {
        // A null or empty bean list fails at once with INVALID_PARAMETER.
        if (null == builder.meshSearchBeans || builder.meshSearchBeans!!.isEmpty()) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                    TyDeviceActiveModeEnum.MESH_SUB
                )
            )
            return
        }
        for (searchDeviceBean in builder.meshSearchBeans!!) {
            var discoverDeviceData =
                ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(searchDeviceBean)
            // If any bean yields no discovery data, meshBeanList is cleared and the failure is
            // reported as INVALID_PARAMETER; no activator is created.
            if (null == discoverDeviceData) {
                meshBeanList.clear()
                builder.listener.onActiveError(
                    checkErrorBean(
                        TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                        TyDeviceActiveModeEnum.MESH_SUB
                    )
                )
                return
            }
            meshBeanList?.add(JSON.parseObject(discoverDeviceData.scanDeviceBean?.data, SearchDeviceBean::class.java))
        }
        // The base is 100 for up to five devices, plus 15 for each device beyond five. Eight
        // devices give 100 + 3 * 15 = 145; five give 100.
        var timeOut = 100
        if (meshBeanList!!.size > 5) {
            timeOut = 100 + (meshBeanList!!.size - 5) * 15
        }
        val builderActive = TuyaBlueMeshActivatorBuilder().setSearchDeviceBeans(meshBeanList)
            .setVersion("1.0")
            .setTimeOut(timeOut)
            .setTuyaBlueMeshActivatorListener(object : ITuyaBlueMeshActivatorListener {

                // The failing device's mac becomes the error id; the branches below choose the
                // code.
                override fun onError(mac: String, errorCode: String, errorMsg: String) {
                    var errorBean = TyDeviceActiveErrorBean()
                    errorBean.id = mac
                    errorBean.errMsg = errorMsg
                    errorBean.mode = TyDeviceActiveModeEnum.MESH_SUB
                    // This code stops the whole activation and maps to BUSINESS_NETWORK_ERROR. It
                    // is reported even when mac is empty.
                    if ("103" == errorCode) {
                        mTyBlueMeshActivator?.stopActivator()
                        errorBean.errCode = TyDeviceActiveErrorCode.BUSINESS_NETWORK_ERROR.errorCode
                    } else if (TextUtils.isEmpty(mac)) {
                        return
                    } else {
                        // This code becomes MESH_FAILURE_CAN_RETRY with canRetry set; every other
                        // code passes through unchanged.
                        if ("20019" == errorCode) {
                            errorBean.errCode = TyDeviceActiveErrorCode.MESH_FAILURE_CAN_RETRY.errorCode
                            errorBean.canRetry = true
                        } else errorBean.errCode = errorCode
                    }
                    builder.listener.onActiveError(errorBean)
                }

                // Requires builder.listener to implement ITyMeshDeviceActiveListener, or the cast
                // throws ClassCastException.
                override fun onFinish() {
                    (builder.listener as ITyMeshDeviceActiveListener).onFinish()
                }

                override fun onSuccess(mac: String, deviceBean: DeviceBean) {
                    builder.listener.onActiveSuccess(deviceBean)
                }
            })

        // Unlike the gateway flow, no cached network is consulted. A network is always queried or
        // created, and nothing starts until it returns.
        TyActivatorRelationKit.getRelation().queryAndCreateMeshNetwork(object : IDataCallBack<BlueMeshBean> {
            override fun onSuccess(result: BlueMeshBean) {
                // The mesh client is stopped before the activator is created from the prepared
                // builder and the returned network.
                TyActivatorDeviceCoreKit.getBlueMeshClient().stopClient()
                builderActive.setBlueMeshBean(result)
                mTyBlueMeshActivator =
                    TyActivatorDeviceCoreKit.getBlueMeshConfig().newActivator(builderActive)
                mTyBlueMeshActivator?.startActivator()
            }

            // Query failures pass the remote code and message through. No activator exists then,
            // so stop does nothing.
            override fun onError(errorCode: String, errorMessage: String) {
                builder.listener.onActiveError(
                    checkErrorBean(
                        errorCode,
                        errorMessage,
                        TyDeviceActiveModeEnum.MESH_SUB
                    )
                )
            }
        })
    }

    override fun stop() {
        mTyBlueMeshActivator?.stopActivator()
    }
}
