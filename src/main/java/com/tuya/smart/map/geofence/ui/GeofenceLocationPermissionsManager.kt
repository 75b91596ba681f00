/*
 * Drives the location permissions that geofencing needs: fine location, plus background location
 * on API levels that have it. requestLocationPermissions picks the next request from what is
 * already granted. The host activity must forward onRequestPermissionsResult and onActivityResult
 * here. Each result may lead to another request, a call on Callback, or a dialog that opens this
 * app's system settings page. Cancelling that dialog reports nothing to Callback.
 */
package com.tuya.smart.map.geofence.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.framework.util.AppUtils
import com.tuya.smart.map.geofence.R
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

class GeofenceLocationPermissionsManager(
    private val activity: Activity,
    private val finishOnGoToSettings: Boolean,
    private val callback: Callback
) {
    /**
     * These codes are distinct so that each returning request can be told apart. Only the
     * background, precise and settings-page codes are compared anywhere.
     */
    companion object {
        private const val TAG = "GeofenceLocationPermissionsManager"
        private const val REQUEST_CODE_ALL_PERMISSIONS = 1539
        private const val REQUEST_CODE_FOREGROUND_PERMISSIONS = 1540
        private const val REQUEST_CODE_PRECISE_PERMISSION = 1541
        private const val REQUEST_CODE_BACKGROUND_PERMISSION = 1542
        private const val REQUEST_CODE_APP_DETAILS_SETTINGS_PAGE = 1543
    }

    interface Callback {
        fun onPermissionsGranted()

        fun onPermissionsDenied()
    }

    private val foregroundLocationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
    )

    private val backgroundPermission = arrayOf(
        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
    )

    /**
     * Holds coarse, fine and background in that order. It is used only for the single combined
     * request on Q and below.
     */
    private val allPermissions = foregroundLocationPermissions + backgroundPermission

    /**
     * Fine plus background calls onPermissionsGranted at once. Fine only asks for background, and
     * coarse only asks again for the foreground pair to reach precise. With neither, Q (API 29)
     * and below request all three together, while later versions request only the foreground pair
     * and leave background for a follow-up request.
     */
    fun requestLocationPermissions() {
        when {
            this.hasFineLocationPermission() -> {
                if (this.hasBackgroundLocationPermission()) {
                    this.callback.onPermissionsGranted()
                } else {
                    this.requestBackgroundPermission()
                }
            }

            this.hasCoarseLocationPermission() -> {
                this.requestPrecisePermission()
            }

            else -> {
                when {
                    Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q -> {
                        ActivityCompat.requestPermissions(
                            this.activity,
                            this.allPermissions,
                            REQUEST_CODE_ALL_PERMISSIONS,
                        )
                    }

                    else -> {
                        ActivityCompat.requestPermissions(
                            this.activity,
                            this.foregroundLocationPermissions,
                            REQUEST_CODE_FOREGROUND_PERMISSIONS,
                        )
                    }
                }
            }
        }
    }

    private fun hasCoarseLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this.activity,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun hasFineLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this.activity,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * ACCESS_BACKGROUND_LOCATION was added in Q (API 29), so on P and earlier it counts as
     * granted.
     */
    private fun hasBackgroundLocationPermission(): Boolean {
        return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            true
        } else {
            ContextCompat.checkSelfPermission(
                this.activity,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun hasGeofenceLocationPermissions(): Boolean {
        return this.hasFineLocationPermission() && this.hasBackgroundLocationPermission()
    }

    private fun requestBackgroundPermission() {
        ActivityCompat.requestPermissions(
            this.activity,
            this.backgroundPermission,
            REQUEST_CODE_BACKGROUND_PERMISSION,
        )
    }

    /**
     * Asks for the same foreground pair as the first request, but under its own code. This lets a
     * second coarse-only answer be recognised in onRequestPermissionsResult so it is not asked a
     * third time.
     */
    private fun requestPrecisePermission() {
        ActivityCompat.requestPermissions(
            this.activity,
            this.foregroundLocationPermissions,
            REQUEST_CODE_PRECISE_PERMISSION,
        )
    }

    /**
     * Decides from the grants as they stand now, not from grantResults, which is never read.
     * requestCode only matters for telling a background or precise request apart.
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        L.d(TAG, "onRequestPermissionsResult")
        when {
            this.hasGeofenceLocationPermissions() -> {
                L.d(TAG, "所有权限都有了")
                this.callback.onPermissionsGranted()
            }

            // Fine but no background: after a background request this is a refusal, and after any
            // other request the flow goes on to ask for background.
            this.hasFineLocationPermission() -> {
                L.d(TAG, "有精确定位权限")
                if (requestCode == REQUEST_CODE_BACKGROUND_PERMISSION) {
                    L.d(TAG, "申请后台定位权限被拒绝")
                    // A true rationale answer means the system dialog can still appear next time,
                    // so the refusal is simply reported. The code treats false as "don't ask
                    // again" and sends the user to the settings dialog.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this.activity,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        )
                    ) {
                        L.d(
                            TAG,
                            "下次申请还可以显示权限申请对话框，以失败的结果返回"
                        )
                        this.callback.onPermissionsDenied()
                    } else {
                        L.d(
                            TAG,
                            "下次申请不会弹出权限申请对话框了，提示用户到设置中授权"
                        )
                        this.showNoLocationPermission()
                    }
                } else {
                    L.d(TAG, "继续申请后台定位权限")
                    this.requestBackgroundPermission()
                }
            }

            else -> {
                L.d(TAG, "没有精确定位权限")
                // For example, a foreground request that returns coarse only gets one precise
                // request under its own code. If that precise request also returns coarse only,
                // the code falls into the refusal handling below instead of asking again.
                if (this.hasCoarseLocationPermission() && requestCode != REQUEST_CODE_PRECISE_PERMISSION) {
                    L.d(TAG, "有粗略定位权限，再申请一次精确定位权限")
                    this.requestPrecisePermission()
                } else {
                    L.d(
                        TAG,
                        "没有获得任何定位权限或者（在 Android 12 上）只获得了粗略定位权限"
                    )
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this.activity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        L.d(
                            TAG,
                            "下次申请依然可以弹出系统权限申请对话框，以失败的结果返回"
                        )
                        this.callback.onPermissionsDenied()
                    } else {
                        L.d(
                            TAG,
                            "下次申请不会再弹出系统权限申请对话框（即用户选择了拒绝并不再询问），" +
                                    "提示用户到设置中授权"
                        )
                        this.showNoLocationPermission()
                    }
                }
            }
        }
    }

    /**
     * Only the settings-page code is handled. resultCode and data are ignored, because the outcome
     * is read from the current grants.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        L.d(TAG, "onActivityResult")
        if (requestCode == REQUEST_CODE_APP_DETAILS_SETTINGS_PAGE) {
            if (this.hasFineLocationPermission() && this.hasBackgroundLocationPermission()) {
                L.d(TAG, "给了精确和后台定位权限")
                this.callback.onPermissionsGranted()
            } else {
                L.d(TAG, "权限没给齐，以失败的结果返回")
                this.callback.onPermissionsDenied()
            }
        }
    }

    /**
     * Confirm opens this app's details page in system settings and waits for its result. When
     * finishOnGoToSettings is true, both buttons also finish the activity.
     */
    private fun showNoLocationPermission() {
        val packageName = this.activity.getPackageName()
        val appName =
            AppUtils.getApplicationName(this.activity, packageName)
        FamilyDialogUtils.showConfirmAndCancelDialog(this@GeofenceLocationPermissionsManager.activity,
            activity.getString(R.string.ty_gprs_locate),
            activity.getString(R.string.ty_request_fail_to_open, appName),
            activity.getString(R.string.ty_confirm),
            activity.getString(R.string.ty_cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(p0: Any?): Boolean {
                    val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.setData(Uri.fromParts("package", packageName, null))
                    activity.startActivityForResult(
                        intent,
                        REQUEST_CODE_APP_DETAILS_SETTINGS_PAGE
                    )

                    if(finishOnGoToSettings) {
                        activity.finish()
                    }

                    return true
                }

                override fun onCancel(p0: Any?): Boolean {
                    if(finishOnGoToSettings) {
                        activity.finish()
                    }

                    return true
                }

            })
    }
}
