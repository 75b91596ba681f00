/*
 * Every call forwards to the home SDK singleton or to the activator cloud instance. The object
 * holds no state of its own, so each getter returns whatever the SDK returns at that moment. The
 * use cases reach the BLE manager, the activators and the relation-scoped services through it.
 */
package com.tuya.smart.activator.core.api

import com.tuya.smart.android.ble.ITuyaBleManager
import com.tuya.smart.android.ble.ITuyaBleOperator
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.core.api.utils.ScanRealDeviceDataDisposeOperator
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice
import com.tuya.smart.android.user.api.ICommonConfigCallback
import com.tuya.smart.android.user.api.IQurryDomainCallback
import com.tuya.smart.home.sdk.TuyaActivatorCloud
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.api.ITuyaHomeActivator
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaActivatorPlugin
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshClient
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshConfig

/**
 * The pairing module's one way into the cloud SDK: the activators, the device data, the Bluetooth
 * radio and the mesh networks.
 */
object TyActivatorDeviceCoreKit {

    @JvmStatic
    val bleOperator: ITuyaBleOperator
        get() = TuyaHomeSdk.getBleOperator()

    val bleManager: ITuyaBleManager
        get() = TuyaHomeSdk.getBleManager()

    fun getActivatorInstance(): ITuyaHomeActivator = TuyaHomeSdk.getActivatorInstance()

    fun getActivator(): ITuyaActivatorPlugin = TuyaHomeSdk.getActivator()

    fun getDataInstance(): ITuyaHomeDataManager = TuyaHomeSdk.getDataInstance()

    fun newDeviceInstance(devId: String): ITuyaDevice = TuyaHomeSdk.newDeviceInstance(devId)

    fun getBlueMeshConfig(): ITuyaBlueMeshConfig = TuyaHomeSdk.getTuyaBlueMeshConfig()

    fun getBlueMeshClient(): ITuyaBlueMeshClient = TuyaHomeSdk.getTuyaBlueMeshClient()

    fun getSigMeshClient(): ITuyaBlueMeshClient = TuyaHomeSdk.getTuyaSigMeshClient()

    fun newBlueMeshDeviceInstance(meshId: String): ITuyaBlueMeshDevice =
        TuyaActivatorCloud.getInstance().meshDevice(meshId)

    /**
     * Built with the same meshDevice call as newBlueMeshDeviceInstance; only the id passed in
     * differs.
     */
    fun newSigMeshDeviceInstance(meshId: String): ITuyaBlueMeshDevice =
        TuyaActivatorCloud.getInstance().meshDevice(meshId)

    fun getCommonServices(callback: ICommonConfigCallback) {
        TuyaHomeSdk.getUserInstance().getCommonServices(callback)
    }

    fun queryDomainByBizCodeAndKey(bizCode: String, key: String, callback: IQurryDomainCallback) {
        TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKey(bizCode, key, callback)
    }

    fun changeZigBeeSubToOldModel(devices: List<TyActivatorScanDeviceBean>, callback: IResultCallback) {
        // Each scan bean is mapped to the raw scan data held under its uniqueId. mapNotNull drops
        // beans with no stored data, so three beans with one unknown pass two devices on.
        bleOperator.changeZigBeeSubToOldModel(devices.mapNotNull {
            ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(it)?.scanDeviceBean
        }, callback)
    }
}
