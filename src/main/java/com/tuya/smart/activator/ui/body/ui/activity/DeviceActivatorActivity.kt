/*
 * Runs one pairing attempt on screen. A companion launcher packs the mode plus credentials or
 * device data into extras, initBundle reads the mode, providePresenter copies the extras into a
 * DeviceActivatorPresenter, and initData starts the run. The presenter then calls back through
 * IActivatorView to tick steps, show progress or report failure. The finished flag is shared state
 * that lets only the first outcome, success or failure, open a result page. onDestroy cancels the
 * delayed success post.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.utils.ScanRealDeviceDataDisposeOperator
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.result.api.TyActivatorResultManager
import com.tuya.smart.activator.result.api.constants.Constants
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.contract.presenter.DeviceActivatorPresenter
import com.tuya.smart.activator.ui.body.ui.contract.view.IActivatorView
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager
import com.tuya.smart.utils.ToastUtil

/**
 * The pairing progress screen: pairs in the mode it was started with, shows the three steps
 * (device found, registered, set up) and the time passed, then opens the result page, or the
 * failure page when pairing fails.
 */
class DeviceActivatorActivity : HBaseActivity<DeviceActivatorPresenter>(), IActivatorView {

    /**
     * Main-thread handler used only for the delayed success post; onDestroy clears it so the post
     * cannot fire after the screen is gone.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * EZ until initBundle reads the extra; also the fallback config way when a failure page is
     * opened.
     */
    private var mode = ConfigModeEnum.EZ
    /**
     * Set by whichever of success or failure fires first, so a later callback cannot open a second
     * result page.
     */
    private var finished = false

    override fun getLayoutResId(): Int = R.layout.activator_activity_device_activator

    override fun initBundle(bundle: Bundle?) {
        // A missing bundle, a missing extra, or a value of another type all fall back to EZ.
        mode = bundle?.getSerializable(EXTRA_MODE) as? ConfigModeEnum ?: ConfigModeEnum.EZ
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(R.string.ty_activator_adding)
    }

    override fun providePresenter(): DeviceActivatorPresenter {
        // An empty bundle when there are no extras, so each read below just yields null.
        val extras = intent.extras ?: Bundle()
        return DeviceActivatorPresenter(this, this).apply {
            mode = this@DeviceActivatorActivity.mode
            ssid = extras.getString(EXTRA_SSID)
            pass = extras.getString(EXTRA_PASS)
            token = extras.getString(EXTRA_TOKEN)
            uuid = extras.getString(EXTRA_UUID)
            gwid = extras.getString(EXTRA_GW_ID)
            tyActivatorScanDeviceBean = extras.getSerializable(EXTRA_SCAN_BEAN) as? TyActivatorScanDeviceBean
            // Gateway info comes only from a scanned bean; for Wi-Fi, sub-device or QR code starts
            // there is none, so gwinfo is null.
            gwinfo = tyActivatorScanDeviceBean?.let {
                ScanRealDeviceDataDisposeOperator.getSearchDeviceInfoBean(it)?.hgwBean
            }
        }
    }

    override fun initData() {
        super.initData()
        // Calls onDestroy on the shared BindDeviceManager before the run starts, as the scan
        // screen also does in its initData.
        BindDeviceManager.getInstance().onDestroy()
        // The credentials also go into the shared ActivatorContext; for gateway, sub-device and QR
        // code starts they are null.
        ActivatorContext.currentSsid = intent.getStringExtra(EXTRA_SSID)
        ActivatorContext.currentPass = intent.getStringExtra(EXTRA_PASS)
        // Nothing starts when mPresenter is null.
        mPresenter?.startConfig()
    }

    /**
     * Marks a step label as reached by selecting it; the layout decides how selection looks.
     */
    private fun check(id: Int) {
        findViewById<TextView>(id).isSelected = true
    }

    override fun updateToStepOne() = check(R.id.tv_step_find)

    override fun updateToStepTwo() = check(R.id.tv_step_register)

    override fun updateToStepThree() {
        check(R.id.tv_step_init)
        // the result page opens once the step shows
        handler.postDelayed({
            if (!isFinishing && !finished) {
                finished = true
                BindDeviceManager.getInstance().setDataToBindDeviceSuccessPage()
                TyActivatorResultManager.actionStartPage(this, 0, true)
            }
        }, SUCCESS_DELAY)
    }

    override fun updateProgress(progress: Int) {
        // progress is the 0 to 100 percent from ProgressMonitorTask, formatted into the string
        // resource.
        findViewById<TextView>(R.id.tv_progress).text = getString(R.string.ty_activator_progress, progress)
    }

    private fun openFailure(bundle: Bundle) {
        if (finished) {
            return
        }
        finished = true
        // Keeps a config way already in the bundle and only falls back to this screen's mode. For
        // example, showFailurePage(3) keeps 3, while the AP/BLE error path puts none and gets
        // mode.type.
        bundle.putInt(Constants.CONFIG_WAY, bundle.getInt(Constants.CONFIG_WAY, mode.type))
        // The target category's pid, or null when no category is set.
        bundle.putString(Constants.CONFIG_FAILURE_PID, ActivatorContext.targetActivatorCategory?.pid)
        TyActivatorResultManager.dealFailureLogic(this, bundle)
        // The screen closes after handing off to the failure logic; the success path does not
        // close it.
        finish()
    }

    override fun showFailurePage(configMode: Int) {
        openFailure(Bundle().apply { putInt(Constants.CONFIG_WAY, configMode) })
    }

    /**
     * Shows the tip inline and as a toast without ending the run: finished is not set here.
     */
    override fun showFailureTip(tip: String) {
        findViewById<TextView>(R.id.tv_failure_tip).apply {
            visibility = View.VISIBLE
            text = tip
        }
        ToastUtil.showToast(this, tip)
    }

    override fun jumpToAPOrBleWifiFailurePage(errorCode: TyDeviceActiveErrorCode) {
        openFailure(Bundle().apply { putSerializable(Constants.CONFIG_BLE_WIFI_OR_AP_ERROR_CODE, errorCode) })
    }

    /**
     * These three failure views all fall back to the generic failure page with this screen's mode.
     */
    override fun showMeshGwConfigFailureView() = showFailurePage(mode.type)

    override fun showQRCodeConfigFailureView() = showFailurePage(mode.type)

    override fun showSingleBleConfigFailureView() = showFailurePage(mode.type)

    override fun onDestroy() {
        // Drops the pending success post before the screen goes.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_MODE = "config_mode"
        private const val EXTRA_SSID = "ssid"
        private const val EXTRA_PASS = "password"
        private const val EXTRA_TOKEN = "token"
        private const val EXTRA_UUID = "uuid"
        private const val EXTRA_GW_ID = "gwId"
        private const val EXTRA_SCAN_BEAN = "scan_device"
        /**
         * Milliseconds the third step is shown before the result page opens.
         */
        private const val SUCCESS_DELAY = 1000L

        /**
         * Shared launcher: it sets the mode, lets the caller's lambda add its extras, then adds
         * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, which Android needs to start
         * an activity from such a context.
         */
        private fun start(context: Context, mode: ConfigModeEnum, fill: Intent.() -> Unit) {
            val intent = Intent(context, DeviceActivatorActivity::class.java)
            intent.putExtra(EXTRA_MODE, mode)
            intent.fill()
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /** Wi-Fi pairing (EZ, AP, camera QR code, Bluetooth with Wi-Fi, mesh gateway). */
        @JvmStatic
        fun actionStart(context: Context, ssid: String?, pass: String?, token: String?, mode: ConfigModeEnum) =
            start(context, mode) {
                putExtra(EXTRA_SSID, ssid)
                putExtra(EXTRA_PASS, pass)
                putExtra(EXTRA_TOKEN, token)
            }

        /** A wired gateway found on the local network. */
        @JvmStatic
        fun actionStartGw(context: Context, deviceBean: TyActivatorScanDeviceBean, token: String?, mode: ConfigModeEnum) =
            start(context, mode) {
                putExtra(EXTRA_SCAN_BEAN, deviceBean)
                putExtra(EXTRA_TOKEN, token)
            }

        /** Sub-devices of a paired gateway. */
        @JvmStatic
        fun actionStartSub(context: Context, gwId: String, mode: ConfigModeEnum) =
            start(context, mode) { putExtra(EXTRA_GW_ID, gwId) }

        /** A device whose QR code was scanned: its uuid (and mode) are in the extras. */
        @JvmStatic
        fun actionStartQRCode(context: Context, extra: Bundle) {
            // Reads the mode under the same key as EXTRA_MODE but defaults to QRCODE rather than
            // EZ. Only the uuid is copied across, so no Wi-Fi credentials are passed.
            val mode = extra.getSerializable("config_mode") as? ConfigModeEnum ?: ConfigModeEnum.QRCODE
            start(context, mode) { putExtra(EXTRA_UUID, extra.getString("extra_device_qrcode_uuid")) }
        }
    }
}
