/*
 * Opens the scanner at once in initData, and again from the scan button, with a source string
 * picked from the mode. The scanned code comes back as a QRCodeScanConfigEventModel on the event
 * bus, which the screen joins in initWidget and leaves in onDestroy. For GPRS, NB and BT_QRCODE,
 * onEventMainThread binds it through the presenter; for any other mode it hands it to
 * DeviceActivatorActivity. The presenter reports back through the loading, success and failure
 * views.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.result.api.TyActivatorResultManager
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.contract.presenter.DeviceMobileScanConfigPresenter
import com.tuya.smart.activator.ui.body.ui.contract.view.IDeviceScanView
import com.tuya.smart.activator.ui.kit.eventbus.model.QRCodeScanConfigEventModel
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager
import com.tuya.smart.sdk.TuyaSdk

/**
 * Pairing by a device's QR code (cellular GPRS or NB-IoT devices, Bluetooth or Wi-Fi devices with
 * a code): it opens the scanner, and the code scanned (sent on the event bus) pairs the device in
 * this screen's mode.
 */
class DeviceMobileScanConfigActivity : HBaseActivity<DeviceMobileScanConfigPresenter>(), IDeviceScanView {

    /**
     * QRCODE until initBundle reads the extra; the same default applies when the extra is missing.
     */
    private var mode = ConfigModeEnum.QRCODE

    override fun getLayoutResId(): Int = R.layout.activator_activity_mobile_scan

    override fun initBundle(bundle: Bundle?) {
        mode = bundle?.getSerializable(EXTRA_MODE) as? ConfigModeEnum ?: ConfigModeEnum.QRCODE
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(R.string.ty_activator_scan_code)
    }

    override fun initWidget() {
        super.initWidget()
        findViewById<Button>(R.id.btn_scan).setOnClickListener { mPresenter?.startScan(source()) }
        TuyaSdk.getEventBus().register(this)
    }

    override fun providePresenter(): DeviceMobileScanConfigPresenter = DeviceMobileScanConfigPresenter(this, this)

    override fun initData() {
        super.initData()
        // Calls onDestroy on the shared BindDeviceManager before scanning, as the progress screen
        // does.
        BindDeviceManager.getInstance().onDestroy()
        mPresenter?.startScan(source())
    }

    /**
     * Every mode other than GPRS and NB, BT_QRCODE included, scans with source "qrcode".
     */
    private fun source(): String = when (mode) {
        ConfigModeEnum.GPRS -> "gprs"
        ConfigModeEnum.NB -> "nb_iot"
        else -> "qrcode"
    }

    /** The code the scanner read: the device's uuid (or id). */
    fun onEventMainThread(model: QRCodeScanConfigEventModel) {
        // A null code is ignored and the screen stays open.
        val uuid = model.qrCode ?: return
        when (mode) {
            ConfigModeEnum.GPRS -> mPresenter?.bindGprsDevice(uuid)
            ConfigModeEnum.NB -> mPresenter?.bindNboitDevice(uuid)
            ConfigModeEnum.BT_QRCODE -> mPresenter?.bindBTQRCodeDevice(uuid)
            else -> {
                // Other modes leave pairing to the progress screen, always as QRCODE whatever this
                // screen's mode, and this screen then closes.
                DeviceActivatorActivity.actionStartQRCode(this, Bundle().apply {
                    putString("extra_device_qrcode_uuid", uuid)
                    putSerializable("config_mode", ConfigModeEnum.QRCODE)
                })
                finish()
            }
        }
    }

    override fun showLoading() {
        findViewById<View>(R.id.pb_scan_loading).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<View>(R.id.pb_scan_loading).visibility = View.GONE
    }

    override fun showSuccessView() {
        // Opens the result page but does not finish this screen.
        BindDeviceManager.getInstance().setDataToBindDeviceSuccessPage()
        TyActivatorResultManager.actionStartPage(this, 0, true)
    }

    override fun showFailureView(msg: String?) {
        findViewById<TextView>(R.id.tv_scan_failure).apply {
            visibility = View.VISIBLE
            text = msg
        }
        // After showing the message inline, it passes the mode's type and the message to the
        // failure handling.
        TyActivatorResultManager.dealFailureLogicByMsg(this, mode.type, msg)
    }

    override fun onDestroy() {
        // Leaves the bus so no scan event reaches a destroyed screen.
        TuyaSdk.getEventBus().unregister(this)
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_MODE = "config_mode"

        @JvmStatic
        fun actionStart(context: Context, mode: ConfigModeEnum) {
            val intent = Intent(context, DeviceMobileScanConfigActivity::class.java).putExtra(EXTRA_MODE, mode)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
