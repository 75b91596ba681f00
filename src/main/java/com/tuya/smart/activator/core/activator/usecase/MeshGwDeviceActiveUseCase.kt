/*
 * Activates a mesh gateway over Bluetooth and hands it Wi-Fi credentials. start pulls the scanned
 * device's raw data string out of the builder's scan bean and picks a mesh network: the first
 * cached one, or else one returned by queryAndCreateMeshNetwork. It passes both to realStart,
 * which builds and starts a Wi-Fi mesh activator and keeps it so stop can halt it. Results reach
 * builder.listener, which must also implement ITyMeshDeviceActiveListener for the finish callback.
 */
package com.tuya.smart.activator.core.activator.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit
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
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator
import com.tuya.smart.sdk.bean.BlueMeshBean
import com.tuya.smart.sdk.bean.DeviceBean

/**
 *
 * 网关蓝牙快连激活实现类
 *
 */
class MeshGwDeviceActiveUseCase : BaseActiveUseCase() {

    companion object {
        private const val TAG = "MeshGwDeviceActiveUseCase"
    }

    /**
     * Set only by realStart; until then stop does nothing because of the safe call.
     */
    private var mTyBlueMeshActivator: ITuyaBlueMeshActivator? = null

    /**
     * Precondition: meshData is a non-empty JSON string, which start checks before calling, so the
     * !! below relies on it. Exactly one device is searched, and the home id comes from the
     * current relation.
     */
    private fun realStart(
        builder: TyDeviceActiveBuilder,
        alreadyMeshBean: BlueMeshBean,
        meshData: String?
    ) {
        // Collects the devices reported through onSuccess, so onFinish can tell whether anything
        // was bound.
        val list = ArrayList<DeviceBean>()
        val tyBlueMeshActivatorBuilder = TuyaBlueMeshActivatorBuilder()
            .setWifiSsid(builder.ssid)
            .setWifiPassword(builder.password)
            .setVersion("2.2")
            .setSearchDeviceBeans(mutableListOf(JSON.parseObject(meshData!!, SearchDeviceBean::class.java)))
            .setBlueMeshBean(alreadyMeshBean)
            .setHomeId(TyActivatorRelationKit.getRelation().relationId)
            .setTuyaBlueMeshActivatorListener(object : ITuyaBlueMeshActivatorListener {
                // If nothing reached onSuccess, for example because the one device only reported
                // onError, an error is raised first and onFinish still follows. The cast throws
                // ClassCastException if builder.listener does not implement
                // ITyMeshDeviceActiveListener.
                override fun onFinish() {
                    if (list.size == 0) {
                        builder.listener.onActiveError(
                            checkErrorBean(
                                "1006",
                                "there is no device bind success",
                                TyDeviceActiveModeEnum.MESH_GW
                            )
                        )
                    }
                    (builder.listener as ITyMeshDeviceActiveListener).onFinish()
                }

                override fun onSuccess(mac: String, devBean: DeviceBean) {
                    list.add(devBean)
                    builder.listener.onActiveSuccess(devBean)
                }

                override fun onError(mac: String, errorCode: String, errorMsg: String) {
                    // single device errors are not reported; onFinish reports when nothing was bound
                }
            })

        // Uses the Wi-Fi activator factory, matching the ssid and password set on the builder; the
        // reference is kept for stop.
        mTyBlueMeshActivator =
            TyActivatorDeviceCoreKit.getBlueMeshConfig()
                .newWifiActivator(tyBlueMeshActivatorBuilder)
        mTyBlueMeshActivator?.startActivator()
    }

    /**
     * Both the ssid and the extracted scan data must be non-empty. Otherwise INVALID_PARAMETER is
     * reported with an empty message and no network is touched.
     */
    override fun start(builder: TyDeviceActiveBuilder) {
        val meshDeviceListFromCache: List<BlueMeshBean> =
            TyActivatorRelationKit.getRelation().meshDeviceListFromCache
        var meshData: String? = null
        if (builder.tyActivatorScanDeviceBean != null)
            // Null when the discovery data or its scanDeviceBean is missing, which then fails the
            // emptiness check below.
            meshData = ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(builder.tyActivatorScanDeviceBean!!)
                ?.scanDeviceBean?.data
        if (!TextUtils.isEmpty(builder.ssid) && !TextUtils.isEmpty(meshData)) {
            // Reuses the first cached mesh network when there is one; only with an empty cache is
            // a network queried or created.
            if (meshDeviceListFromCache.isNotEmpty()) {
                realStart(builder, meshDeviceListFromCache[0], meshData)
            } else {
                TyActivatorRelationKit.getRelation()
                    .queryAndCreateMeshNetwork(object : IDataCallBack<BlueMeshBean> {
                        override fun onSuccess(result: BlueMeshBean) {
                            realStart(builder, result, meshData)
                        }

                        // Query failures pass the remote code and message through unchanged, and
                        // no activator is created.
                        override fun onError(errorCode: String, errorMessage: String) {
                            builder.listener.onActiveError(
                                checkErrorBean(
                                    errorCode,
                                    errorMessage,
                                    TyDeviceActiveModeEnum.MESH_GW
                                )
                            )
                        }
                    })
            }
        } else {
            L.e(TAG, "meshBean or ssid  is empty!")
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.MESH_GW
                )
            )
        }
    }

    override fun stop() {
        mTyBlueMeshActivator?.stopActivator()
    }
}
