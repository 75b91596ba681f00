/*
 * Shows a screen that walks through the geofence location permissions and returns a result to the
 * activity that launched it. Tapping the setting view starts GeofenceLocationPermissionsManager.
 * Once permissions are granted, the screen checks that the GPS provider is on; if it is not, it
 * offers the system location source settings and checks again on return. The result holds a
 * boolean extra under the caller-chosen result code, and back navigation returns false. Permission
 * results go to the manager, and activity results go there too, except the GPS settings page,
 * which this screen handles itself.
 */
package com.tuya.smart.map.geofence.ui

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tuya.smart.framework.util.AppUtils
import com.tuya.smart.map.geofence.R
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.utils.ToastUtil
import com.syteno.stencil.base.activity.BaseActivity
import com.syteno.stencil.utils.BaseActivityUtils

class RequestLocationPermissionActivity : BaseActivity() {
    companion object {
        private const val TAG = "RequestLocationPermissionActivity"
        private const val RESULT_CODE_NAME = "result_code"

        private const val REQUEST_CODE_LOCATION_SOURCE_SETTINGS_PAGE = 0x608

        private const val IS_PERMISSIONS_GRANT = "location_permission_granted"

        private const val DEFAULT_RESULT_CODE = 0x1001
    }

    /**
     * Read from the launching intent's extra, so the caller decides the code that setResult
     * reports. Without the extra, DEFAULT_RESULT_CODE is used.
     */
    private var mResultCode = DEFAULT_RESULT_CODE

    /**
     * finishOnGoToSettings is false, so the screen stays open while the user is in app settings
     * and can still receive that page's result. A denial only shows a toast, leaving the screen
     * open for another try.
     */
    private val permissionManager = GeofenceLocationPermissionsManager(
        this,
        false,
        object : GeofenceLocationPermissionsManager.Callback {
            override fun onPermissionsGranted() {
                checkSystemLocationService()
            }

            override fun onPermissionsDenied() {
                ToastUtil.shortToast(
                    this@RequestLocationPermissionActivity,
                    R.string.ty_request_location_permission_fail
                )
            }
        })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_permission)
        if (intent != null) {
            mResultCode = intent.getIntExtra(RESULT_CODE_NAME, DEFAULT_RESULT_CODE)
        }
        initView()
    }

    /**
     * Only GPS_PROVIDER is checked; other location providers being on does not count.
     */
    private fun checkSystemLocationService() {
        if ((getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .isProviderEnabled(LocationManager.GPS_PROVIDER)
        ) {
            finishActivityLogic(true)
        } else {
            showGpsOpenTip()
        }
    }

    /**
     * The grant flag travels in the result intent, and mResultCode, not RESULT_OK, is the activity
     * result code.
     */
    private fun finishActivityLogic(isGranted: Boolean) {
        val intent = Intent()
        intent.putExtra(IS_PERMISSIONS_GRANT, isGranted)
        setResult(mResultCode, intent)
        BaseActivityUtils.back(this, 4)
    }

    private fun initView() {
        findViewById<TextView>(R.id.ivSetting)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    permissionManager.requestLocationPermissions()
                }
            })
        findViewById<ImageView>(R.id.ivBack)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onBackPressed()
                }
            })
    }

    /**
     * Confirm opens the location source settings under their own request code. Cancel only closes
     * the dialog, leaving the screen open without a result.
     */
    private fun showGpsOpenTip() {
        val appName = AppUtils.getApplicationName(this, getPackageName())

        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            getString(R.string.location_permission_title),
            getString(R.string.location_permission_detail_android, appName),
            getString(R.string.ty_confirm),
            getString(R.string.ty_cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(p0: Any?): Boolean {
                    val goToSettingsIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivityForResult(goToSettingsIntent, REQUEST_CODE_LOCATION_SOURCE_SETTINGS_PAGE)
                    return true
                }

                override fun onCancel(p0: Any?): Boolean {
                    return true
                }
            }
        )
    }

    override fun getPageName(): String {
        return TAG
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        this.permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The GPS settings page is handled here. Every other code, including the app-details page,
        // goes to the manager, which ignores codes it does not own.
        when(requestCode) {
            REQUEST_CODE_LOCATION_SOURCE_SETTINGS_PAGE -> {
                checkSystemLocationService()
            }
            else -> {
                this.permissionManager.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * super is not called, so leaving always goes through finishActivityLogic with a false result.
     */
    override fun onBackPressed() {
        finishActivityLogic(false)
    }
}
