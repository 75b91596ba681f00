/*
 * Routes a product to the first screen of its pairing mode. launch stores the product in
 * ActivatorContext.targetActivatorCategory, resolves a mode and starts the matching activity or
 * router target; the open methods reopen single screens. openDeviceResetActivatorPage reuses the
 * stored product, so it does nothing until launch has stored one, and close finishes every screen
 * AppManager holds.
 */
package com.tuya.smart.activator.ui.body.api

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.result.api.TyActivatorResultManager
import com.tuya.smart.activator.ui.body.api.constant.RestartWifiChooseType
import com.tuya.smart.activator.ui.body.manager.AppManager
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity
import com.tuya.smart.activator.ui.body.ui.activity.DeviceCameraConfigActivity
import com.tuya.smart.activator.ui.body.ui.activity.DeviceMobileScanConfigActivity
import com.tuya.smart.activator.ui.body.ui.activity.ScanGatewayActivity
import com.tuya.smart.activator.ui.body.ui.activity.WifiAccessoryActivity
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.api.router.UrlRouter

/**
 * The entry into the pairing screens of one product: each way of pairing has its first screen.
 */
object TyActivatorUiBodyManager {

    /**
     * Pairs the product in the given mode, or in its first link mode when mode is not one; a
     * sub-device of a chosen gateway (gwId) goes straight to pairing.
     */
    fun launch(context: Context, category: CategoryLevelThirdBean?, gwId: String?, isFailure: Boolean, mode: Int) {
        // A null product opens nothing, keeps the stored target and does not finish a failure
        // page.
        if (category == null) {
            return
        }
        // Stored before the mode is resolved, so it stays even when no mode is found and nothing
        // opens.
        ActivatorContext.targetActivatorCategory = category
        // Order: mode if ConfigModeEnum knows it, else the first linkModeTypes entry, else the
        // first linkModes entry's linkMode, else return; an empty list counts as missing. The
        // fallback is checked against the enum only on the next line.
        val type = if (ConfigModeEnum.getFromType(mode) != null) mode else category.linkModeTypes?.firstOrNull()
            ?: category.linkModes?.firstOrNull()?.linkMode ?: return
        // A fallback the enum doesn't know also returns silently.
        val configMode = ConfigModeEnum.getFromType(type) ?: return
        // Kotlin requires a when over an enum subject to cover every constant, so a new
        // ConfigModeEnum value must get a branch here.
        when (configMode) {
            ConfigModeEnum.EZ, ConfigModeEnum.AP, ConfigModeEnum.QC -> WifiChooseActivity.actionStart(context, configMode)
            // Without a gateway id nothing opens, yet a failure page calling this still finishes.
            ConfigModeEnum.ZIGSUB, ConfigModeEnum.SUB433 ->
                if (!gwId.isNullOrEmpty()) DeviceActivatorActivity.actionStartSub(context, gwId, configMode)
            ConfigModeEnum.WN -> ScanGatewayActivity.actionStart(context)
            ConfigModeEnum.QC_NO_WIFI -> DeviceCameraConfigActivity.actionStart(context, null, null, null)
            // Needs an Activity; from another Context nothing opens. The resolved type, not the
            // raw mode, is passed on.
            ConfigModeEnum.WA -> if (context is Activity) openWifiAccessoryPage(context, type, category.name)
            ConfigModeEnum.NB, ConfigModeEnum.GPRS, ConfigModeEnum.QRCODE, ConfigModeEnum.BT_QRCODE ->
                DeviceMobileScanConfigActivity.actionStart(context, configMode)
            ConfigModeEnum.BT, ConfigModeEnum.BLE, ConfigModeEnum.BLE_WIFI, ConfigModeEnum.MESH_GW ->
                UrlRouter.execute(UrlRouter.makeBuilder(context, "blueScan"))
        }
        // Finishes the calling failure page after the next screen is started; a non-Activity
        // Context is left alone.
        if (isFailure && context is Activity) {
            context.finish()
        }
    }

    /** The Wi-Fi page again: a retry, a wrong password, or a switch to the given mode. */
    fun openWifiPage(activity: Activity, type: RestartWifiChooseType, mode: ConfigModeEnum) {
        WifiChooseActivity.actionRestart(activity, type, mode)
    }

    /** Pairing by a scanned QR code again (GPRS, NB). */
    fun openDeviceScanActivatorPage(activity: Activity, configWay: Int) {
        // An unknown configWay opens nothing.
        ConfigModeEnum.getFromType(configWay)?.let { DeviceMobileScanConfigActivity.actionStart(activity, it) }
    }

    fun openWifiAccessoryPage(activity: Activity, mode: Int, name: String?) {
        // A null name becomes an empty string.
        WifiAccessoryActivity.actionStart(activity, mode, name ?: "")
    }

    /** The product's pairing from its first screen again, in the given mode. */
    fun openDeviceResetActivatorPage(activity: Activity, configWay: Int) {
        // No gateway and isFailure false: the caller stays open, and sub-device modes open
        // nothing.
        launch(activity, ActivatorContext.targetActivatorCategory, null, false, configWay)
    }

    /** Pairs the device whose QR code was scanned (its uuid in the extras). */
    fun openQRCodeActivatorPage(activity: Activity, extra: Bundle) {
        DeviceActivatorActivity.actionStartQRCode(activity, extra)
    }

    fun openFailurePage(activity: Activity, mode: Int, pid: String?) {
        TyActivatorResultManager.dealFailureLogicByPid(activity, mode, pid)
    }

    /** Closes every pairing screen. */
    fun close() {
        AppManager.getInst().finishAllActivity()
    }
}
