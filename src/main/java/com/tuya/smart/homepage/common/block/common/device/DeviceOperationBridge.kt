/*
 * Collects, during one mapping pass over home devices, the offline BLE client devices and whether
 * any mesh device exists, then requests Bluetooth or location permission if either is found. Calls
 * must come in order: operationOnBeforeDataMap resets, operationOnDataMapping runs per bean,
 * operationOnDataMapped reads the result.
 */
package com.tuya.smart.homepage.common.block.common.device

import androidx.fragment.app.FragmentActivity
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.common.block.inner.BlueAndLocationPermissionResultBlock
import com.tuya.smart.homepage.model.manager.AbsHomeDataManager
import com.tuya.smart.homepage.utils.LocationPermissionUtils
import com.tuya.smart.sdk.bean.DeviceBean
import com.syteno.stencil.utils.PreferencesGlobalUtil

internal class DeviceOperationBridge(private val activity: FragmentActivity) : AbsHomeDataManager.IOperationBridge<DeviceBean>{

    private var hasMeshDevice = false
    /**
     * Ids of offline BLE client devices from the current pass; only whether the list is empty is
     * read here.
     */
    private val bleOfflineDevIds: ArrayList<String> by lazy {
        arrayListOf<String>()
    }

    override fun isBLEOpen(): Boolean {
        return LocationPermissionUtils.isBLEOpen(activity)
    }

    override fun isBLEPermissionAllowed(): Boolean {
        return LocationPermissionUtils.hasLocationPermission(activity)
    }

    override fun operationOnBeforeDataMap() {
        // Clearing here keeps results from an earlier pass from triggering requests.
        bleOfflineDevIds.clear()
        hasMeshDevice = false
    }

    override fun operationOnDataMapped() {
        // Example: one offline BLE device and no mesh device gives a non-empty list, so the
        // permission checks run.
        if (bleOfflineDevIds.isNotEmpty() || hasMeshDevice) {
            if (isBLEOpen()) {
                // If this stored preference is true, no permission is requested.
                if (PreferencesGlobalUtil.getBoolean("HAS_CHOOSE_PROHIBIT_BLE_LOCATE")) {
                    return
                } else if (LocationPermissionUtils.hasBlePermission(activity)) {
                    L.d("TAG", "has BluePermission 1 ")
                    if (LocationPermissionUtils.isLocationPermissionAllowed(activity)) {
                        LocationPermissionUtils.checkLocationPermission(
                            activity,
                            BlueAndLocationPermissionResultBlock.HOME_REFRESH_REQUST_LOCATION_PERMISSION_CODE
                        )
                    }
                } else {
                    // Without Bluetooth permission, that is requested first; location is checked
                    // only on a later pass once it is granted.
                    LocationPermissionUtils.requestBluePermission(
                        activity,
                        BlueAndLocationPermissionResultBlock.HOME_REFRESH_REQUST_BLUE_PERMISSION_CODE
                    )
                }
            } else {
                L.d("TAG", "isBLEOpen flase")
            }
        }
    }

    override fun operationOnDataMapping(manager: AbsHomeDataManager<DeviceBean>, bean: DeviceBean) {
        if (manager.isClientBLEAndOffline(bean)) {
            bleOfflineDevIds.add(manager.getClientId(bean))
        }
        if (manager.isMeshDevice(bean)) {
            hasMeshDevice = true
        }
    }

}
