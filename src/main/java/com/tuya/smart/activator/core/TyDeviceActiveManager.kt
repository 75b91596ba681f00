/*
 * Picks one device activation use case from the builder's active mode and starts it with that
 * builder. The manager keeps only the latest use case in a single field. Each startActive call
 * replaces that reference, and stopActive reaches only the use case created by the last start.
 * Several modes share one use case. A mode with no branch leaves nothing to start or stop.
 */
package com.tuya.smart.activator.core

import com.tuya.smart.activator.core.activator.contract.IDeviceActiveUseCase
import com.tuya.smart.activator.core.activator.usecase.ApDeviceActiveUseCase
import com.tuya.smart.activator.core.activator.usecase.BleCat1DeviceActiveUseCase
import com.tuya.smart.activator.core.activator.usecase.EzDeviceActiveUseCase
import com.tuya.smart.activator.core.activator.usecase.EzNoBindDeviceActiveUseCase
import com.tuya.smart.activator.core.activator.usecase.FreePassDeviceActiveUseCase
import com.tuya.smart.activator.core.activator.usecase.GatewayRouterDeviceActiveUseCase
import com.tuya.smart.activator.core.activator.usecase.GprsDeviceActiveUseCase
import com.tuya.smart.activator.core.activator.usecase.LightningDeviceActiveUseCase
import com.tuya.smart.activator.core.activator.usecase.MeshGwDeviceActiveUseCase
import com.tuya.smart.activator.core.activator.usecase.MeshSubDeviceActiveUseCase
import com.tuya.smart.activator.core.activator.usecase.MultBleModeActivateUseCase
import com.tuya.smart.activator.core.activator.usecase.MultModeActivateUseCase
import com.tuya.smart.activator.core.activator.usecase.NbDeviceActiveUseCase
import com.tuya.smart.activator.core.activator.usecase.QRCodeSingleBleDeviceActiveUseCase
import com.tuya.smart.activator.core.activator.usecase.QcDeviceActiveUseCase
import com.tuya.smart.activator.core.activator.usecase.QcNoWifiDeviceActiveUseCase
import com.tuya.smart.activator.core.activator.usecase.QrDeviceActiveUseCase
import com.tuya.smart.activator.core.activator.usecase.SigMeshSubDeviceActiveUseCase
import com.tuya.smart.activator.core.activator.usecase.SingleBleDeviceActiveUseCase
import com.tuya.smart.activator.core.activator.usecase.SubDeviceActiveUseCase
import com.tuya.smart.activator.core.activator.usecase.WnDeviceActiveUseCase
import com.tuya.smart.activator.core.activator.usecase.ZigbeeSubMultModeActivateUseCase
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.inter.ITyActiveManager

class TyDeviceActiveManager : ITyActiveManager {

    private var mDeviceActiveUseCase: IDeviceActiveUseCase? = null

    /**
     * The use case is chosen purely by builder.activeModel, and the same builder is then passed to
     * start. For example, a builder with mode AP creates an ApDeviceActiveUseCase and calls
     * start(builder) on it.
     */
    override fun startActive(builder: TyDeviceActiveBuilder) {
        when (builder.activeModel) {
            TyDeviceActiveModeEnum.EZ -> {
                mDeviceActiveUseCase = EzDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.AP -> {
                mDeviceActiveUseCase = ApDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.QC -> {
                mDeviceActiveUseCase = QcDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.WN -> {
                mDeviceActiveUseCase = WnDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.SUB -> {
                mDeviceActiveUseCase = SubDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.NB -> {
                mDeviceActiveUseCase = NbDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.GPRS -> {
                mDeviceActiveUseCase = GprsDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.QR -> {
                mDeviceActiveUseCase = QrDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.SINGLE_BLE -> {
                mDeviceActiveUseCase = SingleBleDeviceActiveUseCase()
            }
            // BLE_WIFI and MULT_MODE both map to MultModeActivateUseCase, so they run the same
            // activation flow here.
            TyDeviceActiveModeEnum.BLE_WIFI, TyDeviceActiveModeEnum.MULT_MODE -> {
                mDeviceActiveUseCase = MultModeActivateUseCase()
            }
            TyDeviceActiveModeEnum.MESH_GW -> {
                mDeviceActiveUseCase = MeshGwDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.MESH_SUB -> {
                mDeviceActiveUseCase = MeshSubDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.SIGMESH_SUB -> {
                mDeviceActiveUseCase = SigMeshSubDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.LIGHTNING -> {
                mDeviceActiveUseCase = LightningDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.FREE_PASS -> {
                mDeviceActiveUseCase = FreePassDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.GW_ROUTER -> {
                mDeviceActiveUseCase = GatewayRouterDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.EZ_NO_BIND -> {
                mDeviceActiveUseCase = EzNoBindDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.QC_NO_WIFI -> {
                mDeviceActiveUseCase = QcNoWifiDeviceActiveUseCase()
            }
            // MULT_BLE and BLE_WIFI_BLE_FIRST share MultBleModeActivateUseCase. This is a
            // different class from the MultModeActivateUseCase used for BLE_WIFI above.
            TyDeviceActiveModeEnum.MULT_BLE, TyDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST -> {
                mDeviceActiveUseCase = MultBleModeActivateUseCase()
            }
            TyDeviceActiveModeEnum.ZIGBEE_SUB -> {
                mDeviceActiveUseCase = ZigbeeSubMultModeActivateUseCase()
            }
            TyDeviceActiveModeEnum.BLE_CAT1 -> {
                mDeviceActiveUseCase = BleCat1DeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.BT_QRCODE -> {
                mDeviceActiveUseCase = QRCodeSingleBleDeviceActiveUseCase()
            }

            else -> {
                // Any mode not listed clears the field. The start call below then does nothing,
                // and a following stopActive does nothing either.
                mDeviceActiveUseCase = null;
            }
        }

        // The null-checked call means start runs only when a branch above created a use case.
        mDeviceActiveUseCase?.start(builder)
    }

    /**
     * Stops only the use case held from the last startActive. Before any start, or after an
     * unmapped mode, the field is null and this returns without effect.
     */
    override fun stopActive() {
        mDeviceActiveUseCase?.stop()
    }
}
