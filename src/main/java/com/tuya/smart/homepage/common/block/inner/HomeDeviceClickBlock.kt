/*
 * Handles "home_device_click". The bundle's "id" is a UI id that FamilyHomeDataManager resolves to
 * the original group or device bean, and observers get that bean through dispatchDataChange before
 * navigation. Groups open their panel straight away. Bluetooth-capable devices first need
 * Bluetooth and then location permission. Ids that match neither type trigger a periodic home
 * cache refresh. Permission results arrive through mPermissionCallback, which is registered with
 * the homepage trigger service on Bluetooth clicks and unregistered in onDestroy, and are
 * forwarded to the "ble_and_location_permission_result" block.
 */
package com.tuya.smart.homepage.common.block.inner

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.log
import com.tuya.smart.homepage.common.block.BlueAndLocationPermissionGudieManager
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager
import com.tuya.smart.homepage.repo.provider.RepoFactory
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.tuya.smart.homepage.trigger.api.listener.PermissionResultCallback
import com.tuya.smart.homepage.utils.LocationPermissionUtils
import com.tuya.smart.homepage.utils.StatUtil
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean

class HomeDeviceClickBlock(private val activity: Activity, lifecycleOwner: LifecycleOwner) : ObservableBaseLogicBlock<Any>(lifecycleOwner, "home_device_click") {

    private val panelCallerService: AbsPanelCallerService by lazy {
        MicroContext.findServiceByInterface(AbsPanelCallerService::class.java.name) as AbsPanelCallerService
    }

    private val familyService: AbsFamilyService? by lazy {
        MicroContext.findServiceByInterface(AbsFamilyService::class.java.name) as? AbsFamilyService
    }

    private val mAbsHomeCommonLogicService: AbsHomeCommonLogicService? by lazy {
        MicroContext.findServiceByInterface(AbsHomeCommonLogicService::class.java.name) as? AbsHomeCommonLogicService
    }

    /**
     * Counts clicks whose id resolved to neither a group nor a device.
     */
    private var countFix = 0

    /**
     * False when there is no current home (service missing or id 0) or when the repository, cache
     * or home bean is unavailable. Otherwise it is the home bean's admin flag.
     */
    private fun isAdmin(): Boolean {
        val homeId = familyService?.currentHomeId ?: 0L
        if (homeId == 0L) return false

        return RepoFactory.factoryDeviceCore()?.homeCacheDataInstance?.getHomeBean(homeId)?.isAdmin
            ?: false
    }

    /**
     * Any one of these four flags is enough to route the click through the permission checks.
     */
    private fun isBlueMeshDevice(data: DeviceBean): Boolean {
        return data.isBleMesh || data.isSingleBle || data.isBeacon || data.isBluetooth
    }

    //蓝牙相关权限回调
    private val mPermissionCallback = object : PermissionResultCallback(activity as FragmentActivity) {
        override fun onRequestPermissionsResult(
            activity: FragmentActivity,
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
        ) {
            L.d(
                "HomeDeviceClickBlock",
                "onRequestPermissionsResult" + requestCode + "," + grantResults.isNotEmpty()
            )
            // Empty result arrays, as returned for an interrupted request, forward nothing.
            if (grantResults.isNotEmpty()) {
                // Only the two request codes used in run are forwarded. The code travels in the
                // bundle so the result block can tell which permission was asked for.
                if (requestCode == BlueAndLocationPermissionResultBlock.HOME_CLICK_REQUST_LOCATION_PERMISSION_CODE || requestCode == BlueAndLocationPermissionResultBlock.HOME_CLICK_REQUST_BLUE_PERMISSION_CODE) {
                    val b = Bundle().apply {
                        putInt("requestCode", requestCode)
                    }
                    mAbsHomeCommonLogicService?.executeBlock("ble_and_location_permission_result", b)
                }
            }

        }

        // This overload delegates to the four-argument one, using this block's activity.
        override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
        ) {
            onRequestPermissionsResult(this@HomeDeviceClickBlock.activity as FragmentActivity, requestCode, permissions, grantResults)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Unregistering stops the callback, which captures the activity, from being invoked after
        // this block is destroyed.
        if (mPermissionCallback != null) {
            (MicroContext.findServiceByInterface(AbsHomepageTriggerService::class.java.name) as? AbsHomepageTriggerService)
                ?.unregisterRequestPermissionsResultCallback(mPermissionCallback)
        }
    }

    override fun run(bundle: Bundle?) {
        // A missing bundle or id does nothing, and no stat event is recorded.
        bundle?.getString("id")?.let {
            log("HomeDeviceClickBlock", "handle item click:$it")
            val originalData = FamilyHomeDataManager.getInstance().getOriginalDataByUIId(it)
            if (originalData is GroupBean) {
                dispatchDataChange(originalData)
                // Groups skip the permission checks. This is the only path that passes the admin
                // flag to goPanel.
                panelCallerService.goPanel(activity, originalData,isAdmin())
            } else if (originalData is DeviceBean) {
                dispatchDataChange(originalData)
                val data = originalData
                if (isBlueMeshDevice(data)) {
                    //记录点击的设备ui_id
                    BlueAndLocationPermissionGudieManager.getInstance().setCurrentCheckPermissionUid(it)
                    // Registered before any permission request below, so that request's result
                    // reaches this callback.
                    if (mPermissionCallback != null) {
                        L.d("HomeDeviceClickBlock", "registerRequestPermissionsResultCallback ")
                        (MicroContext.findServiceByInterface(AbsHomepageTriggerService::class.java.name) as? AbsHomepageTriggerService)
                            ?.registerRequestPermissionsResultCallback(mPermissionCallback)
                    }
                    // Bluetooth permission is checked first. If it is missing, only that
                    // permission is requested and no panel opens in this call. Location is checked
                    // only once Bluetooth is granted.
                    if (!LocationPermissionUtils.hasBlePermission(activity)) {
                        log("HomeDeviceClickBlock", "  requestBluePermission  ")
                        //需要请求权限
                        LocationPermissionUtils.requestBluePermission(
                            activity, BlueAndLocationPermissionResultBlock.HOME_CLICK_REQUST_BLUE_PERMISSION_CODE
                        )

                    } else {
                        if (!LocationPermissionUtils.hasLocationPermission(activity)) {

                            log("HomeDeviceClickBlock", "  checkLocationPermission  ")
                            //需要请求权限
                            LocationPermissionUtils.checkLocationPermission(
                                activity, BlueAndLocationPermissionResultBlock.HOME_CLICK_REQUST_LOCATION_PERMISSION_CODE
                            )
                        } else {
                            log("HomeDeviceClickBlock", "  has BlePermission and LocationPermission ")
                            // The panel opens only when both permissions are already held.
                            panelCallerService.goPanel(activity, data)
                        }
                    }

                } else {
                    log("HomeDeviceClickBlock", "  is no BlueMeshDevice  ")
                    panelCallerService.goPanel(activity, data)
                }
            } else {
                // Unknown item: refresh the cached home data on every third miss
                if (countFix % 3 == 0) {
                    (MicroContext.findServiceByInterface(AbsHomeCommonLogicService::class.java.name) as? AbsHomeCommonLogicService)
                        ?.executeBlock("home_data", Bundle().apply {
                            putString("action", "update_cache")
                        })
                }
                // Incremented after the check, so the first miss refreshes. Misses 1, 4 and 7 see
                // countFix values 0, 3 and 6 and request "update_cache". Misses 2, 3, 5 and 6
                // don't.
                countFix++
                return@let
            }
            // Reached for group and device clicks, including ones that stopped at a permission
            // request. Unknown ids return from the let block before this point.
            StatUtil.setStatEvent("4f3nbUVR1c9H3ofCcpRen")
        }
    }

}
