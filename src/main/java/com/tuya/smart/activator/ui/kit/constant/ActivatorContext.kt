/*
 * Process-wide state of a single pairing run, shared by its screens through this object rather
 * than through intents. The screens write it as the run goes, and readers such as
 * NetworkResetDataProvider take the product from it. clearCache resets it between runs, but it
 * leaves isApEzDialogEnable as it stands.
 */
package com.tuya.smart.activator.ui.kit.constant

import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.ui.kit.utils.BluetoothUtils

/**
 * What one pairing run shares between its screens: the product being paired, the Wi-Fi chosen,
 * how often EZ failed, where the run started, and the statistics to send at its end.
 */
object ActivatorContext {

    /**
     * Null until a product is chosen; while null, NetworkResetDataProvider finds no link mode and
     * returns empty values.
     */
    var targetActivatorCategory: CategoryLevelThirdBean? = null

    var currentSsid: String? = null

    var currentPass: String? = null

    /** EZ failures of this run; after one, the Wi-Fi page offers AP */
    var ezConfigFailureCount = 0

    /** the run started from the Bluetooth Wi-Fi pop-up of the scan page */
    var isFromBleWifiScanPop = false

    var isApEzDialogEnable = true

    val isSupportBluetooth: Boolean
        get() = BluetoothUtils.isSupportBluetooth()

    private var trackMap: MutableMap<String, Any?>? = null

    /**
     * Returns the same mutable map that was stored, not a copy, so changes made through it are
     * seen by every later reader.
     */
    fun getTrackMap(): MutableMap<String, Any?>? = trackMap

    fun setTrackMap(map: MutableMap<String, Any?>?) {
        trackMap = map
    }

    /**
     * Sets each field of the run back to its starting value; isApEzDialogEnable is not touched.
     */
    fun clearCache() {
        targetActivatorCategory = null
        currentSsid = null
        currentPass = null
        ezConfigFailureCount = 0
        isFromBleWifiScanPop = false
        trackMap = null
    }
}
