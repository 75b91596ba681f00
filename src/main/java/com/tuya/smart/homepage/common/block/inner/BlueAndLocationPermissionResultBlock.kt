/*
 * Reacts to the result of Bluetooth and location permission requests, choosing the behavior from
 * the bundle's requestCode. For the home refresh codes, it re-analyses home data once both
 * permissions are held, or chains a location request with the next code. For the device click
 * codes, it opens the panel of the device being checked, chains a location request, or shows the
 * permission guide. The global preference flag HAS_CHOOSE_PROHIBIT_BLE_LOCATE limits the denial
 * toast to a single showing.
 */
package com.tuya.smart.homepage.common.block.inner

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.home.service.R
import com.tuya.smart.homepage.common.block.BlueAndLocationPermissionGudieManager
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager
import com.tuya.smart.homepage.utils.LocationPermissionUtils.checkLocationPermission
import com.tuya.smart.homepage.utils.LocationPermissionUtils.hasBlePermission
import com.tuya.smart.homepage.utils.LocationPermissionUtils.hasLocationPermission
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.uispecs.component.toast.TYToast
import com.syteno.stencil.utils.PreferencesGlobalUtil

/**
 * Description://处理蓝牙定位权限请求后的回调 分“该页刷新蓝牙状态” 和 设备面板跳转权限检查
 */
class BlueAndLocationPermissionResultBlock(
        private val activity: Activity,
        lifecycleOwner: LifecycleOwner
) : ObservableBaseLogicBlock<Any>(lifecycleOwner, "ble_and_location_permission_result") {

    /**
     * Looked up by interface name only when a device panel is first opened after permissions are
     * granted.
     */
    private val panelCallerService by lazy {
        MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
    }

    override fun run(bundle: Bundle?) {

        // A null bundle gives a null code, and a missing key gives 0. Neither matches any branch
        // below, so run then does nothing.
        var requestCode = bundle?.getInt("requestCode")
        L.d("BlueAndLocationPermissionResultBlock", "onRequestPermissionsResult:$requestCode")
        // The blue codes (111, 113) handle the first result. The location codes (112, 114) handle
        // the follow-up request that those branches start.
        when (requestCode) {

            //home页刷新蓝牙状态
            HOME_REFRESH_REQUST_BLUE_PERMISSION_CODE -> {
                //蓝牙、定位都已授权
                if (hasBlePermission(activity) && hasLocationPermission(activity)) {
                    L.d("BlueAndLocationPermissionResultBlock", "has BluePermission and location ")
                    updateBleStatus()
                } else {
                    //未授权定位时，申请定位授权
                    L.d("BlueAndLocationPermissionResultBlock", "no BluePermission and location ")
                    // Only a missing location permission triggers the follow-up request with code
                    // 112. If location is granted but Bluetooth is not, nothing further happens.
                    if (hasLocationPermission(activity) == false) {
                        checkLocationPermission(activity, HOME_REFRESH_REQUST_LOCATION_PERMISSION_CODE)
                        return
                    }

                }
            }
            // This is the result of the follow-up location request issued by the 111 branch.
            HOME_REFRESH_REQUST_LOCATION_PERMISSION_CODE -> {
                //蓝牙、定位都已授权
                if (hasBlePermission(activity) && hasLocationPermission(activity)) {
                    L.d("BlueAndLocationPermissionResultBlock", "has BluePermission and location ")
                    updateBleStatus()
                } else {
                    // The toast shows only while the flag is unset, and every denial here sets it.
                    // For example, after two denials the first shows the toast and the second
                    // skips it.
                    if (!PreferencesGlobalUtil.getBoolean("HAS_CHOOSE_PROHIBIT_BLE_LOCATE")) {
                        // Devices above Android R get the ble-location tip string; R and below get
                        // the Bluetooth permission tip string.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                            TYToast.show(activity, activity.getString(R.string.ty_home_ble_location_no_permission_tip), Toast.LENGTH_LONG)
                        } else {
                            TYToast.show(activity, activity.getString(R.string.ty_ble_permission_tip), Toast.LENGTH_LONG)
                        }
                    }
                    //标记禁止弹窗
                    PreferencesGlobalUtil.set("HAS_CHOOSE_PROHIBIT_BLE_LOCATE", true)
                }

            }
            //点击设备面板，面板启动时，授权检查
            HOME_CLICK_REQUST_BLUE_PERMISSION_CODE -> {
                if (hasBlePermission(activity) && hasLocationPermission(activity)) {
                    L.d("BlueAndLocationPermissionResultBlock", "has BluePermission  LocationPermission")
                    // The device is found through the UI id stored on the guide manager singleton,
                    // so that id must be set before the request. A result that is not a DeviceBean
                    // opens nothing.
                    var bean = FamilyHomeDataManager.getInstance().getOriginalDataByUIId(BlueAndLocationPermissionGudieManager.getInstance().currentCheckPermissionUid)
                    if (bean is DeviceBean) {
                        panelCallerService.goPanel(activity, bean)
                    }
                } else {
                    L.d("BlueAndLocationPermissionResultBlock", "no BluePermission  LocationPermission")
                    // A missing location permission chains a request with code 114. Otherwise only
                    // Bluetooth is missing, and the guide page is shown for the same UI id.
                    if (hasLocationPermission(activity) == false) {
                        //继续申请定位权限
                        checkLocationPermission(activity, HOME_CLICK_REQUST_LOCATION_PERMISSION_CODE)
                        return
                    } else {
                        /**
                         * 引导页板块，蓝牙权限获取不到直接弹出权限引导页面
                         * @see com.tuya.smart.homepage.common.block.BlueAndLocationPermissionGudieManager
                         * */
                        BlueAndLocationPermissionGudieManager.getInstance().panelGiduePermission(activity, BlueAndLocationPermissionGudieManager.getInstance().currentCheckPermissionUid)
                    }
                }
            }
            // This is the follow-up to the location request started by the 113 branch. The success
            // path is the same, but a denial goes straight to the guide page.
            HOME_CLICK_REQUST_LOCATION_PERMISSION_CODE -> {
                if (hasBlePermission(activity) && hasLocationPermission(activity)) {
                    L.d("BlueAndLocationPermissionResultBlock", "has BluePermission  LocationPermission")
                    var bean = FamilyHomeDataManager.getInstance().getOriginalDataByUIId(BlueAndLocationPermissionGudieManager.getInstance().currentCheckPermissionUid)
                    if (bean is DeviceBean) {
                        panelCallerService.goPanel(activity, bean)
                    }
                } else {
                    L.d("BlueAndLocationPermissionResultBlock", "no  BluePermission  LocationPermission")
                    /**
                     * 引导页板块，蓝牙权限获取不到直接弹出权限引导页面
                     * @see com.tuya.smart.homepage.common.block.BlueAndLocationPermissionGudieManager
                     * */
                    BlueAndLocationPermissionGudieManager.getInstance().panelGiduePermission(activity, BlueAndLocationPermissionGudieManager.getInstance().currentCheckPermissionUid)
                    // Sets the same flag as the 112 branch, so a later home refresh denial no
                    // longer shows the toast.
                    PreferencesGlobalUtil.set("HAS_CHOOSE_PROHIBIT_BLE_LOCATE", true)
                }
            }
            //设备列表，开关直连设备
            DEVICELIST_CLICK_REQUST_BLUE_PERMISSION_CODE -> {
            }
            // The device list codes are matched, but neither branch takes any action.
            DEVICELIST_CLICK__REQUST_LOCATION_PERMISSION_CODE -> {
            }
        }
    }

    /**
     * Reruns home data analysis with a null argument; the completion lambda only writes a log
     * line.
     */
    fun updateBleStatus() {
        FamilyHomeDataManager.getInstance().analysisData(null) {
            L.d("BlueAndLocationPermissionResultBlock", "updateBleStatus")
        }
    }

    /**
     * Request codes come in pairs, a Bluetooth code then a location code: 111/112 for home
     * refresh, 113/114 for device click, and 123/124 for the device list.
     */
    companion object {
        val HOME_REFRESH_REQUST_BLUE_PERMISSION_CODE = 111
        val HOME_REFRESH_REQUST_LOCATION_PERMISSION_CODE = 112
        val HOME_CLICK_REQUST_BLUE_PERMISSION_CODE = 113
        val HOME_CLICK_REQUST_LOCATION_PERMISSION_CODE = 114
        val DEVICELIST_CLICK_REQUST_BLUE_PERMISSION_CODE = 123
        val DEVICELIST_CLICK__REQUST_LOCATION_PERMISSION_CODE = 124
    }
}
