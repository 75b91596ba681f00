/*
 * Fills the SSID field with the phone's current network and the password saved for it, and shows a
 * wrong-password tip when restarted for that reason. On Next it asks WifiChooseModel for a pairing
 * token. On success, the token goes with the SSID and password to the camera QR screen for QC
 * mode, or to the progress screen for any other mode, and this screen closes. On failure, the
 * button is re-enabled and the message shown. actionRestart picks the mode for a second try.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.syteno.stencil.utils.PreferencesGlobalUtil
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.api.constant.RestartWifiChooseType
import com.tuya.smart.activator.ui.body.ui.contract.model.WifiChooseModel
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.utils.ToastUtil

/**
 * The Wi-Fi a device is to join (the phone's current one, with the password used last time), for
 * the Wi-Fi pairing modes. With a pairing token it goes on to pairing, or for a camera to its QR
 * code.
 */
class WifiChooseActivity : HBaseActivity<BasePresenter>() {

    private var mode = ConfigModeEnum.EZ
    /**
     * Null on a first start; set only by actionRestart.
     */
    private var restartType: RestartWifiChooseType? = null
    private val model = WifiChooseModel()

    override fun getLayoutResId(): Int = R.layout.activator_activity_wifi_choose

    override fun initBundle(bundle: Bundle?) {
        mode = bundle?.getSerializable(EXTRA_MODE) as? ConfigModeEnum ?: ConfigModeEnum.EZ
        restartType = bundle?.getSerializable(EXTRA_RESTART_TYPE) as? RestartWifiChooseType
    }

    override fun initToolbar() {
        super.initToolbar()
        // Only AP gets its own title; every other mode, QC included, shows the EZ title.
        setTitle(if (mode == ConfigModeEnum.AP) R.string.ty_activator_mode_ap else R.string.ty_activator_mode_ez)
    }

    override fun initWidget() {
        super.initWidget()
        val ssid = Wifi.getCurrentSsid()
        findViewById<EditText>(R.id.et_ssid).setText(ssid)
        // The key is the prefix plus the SSID, so each network keeps its own password; a null SSID
        // yields a key ending in "null".
        findViewById<EditText>(R.id.et_password).setText(PreferencesGlobalUtil.getString("TY_WIFI_PASSWD$ssid"))
        if (restartType == RestartWifiChooseType.PASSWORD_ERROR) {
            findViewById<TextView>(R.id.tv_wifi_tip).apply {
                visibility = View.VISIBLE
                setText(R.string.ty_activator_wifi_password_error)
            }
        }
        findViewById<Button>(R.id.btn_next).setOnClickListener { next() }
    }

    private fun next() {
        // The SSID is trimmed but the password is not, so spaces in a password are kept.
        val ssid = findViewById<EditText>(R.id.et_ssid).text.toString().trim()
        val password = findViewById<EditText>(R.id.et_password).text.toString()
        if (ssid.isEmpty()) {
            ToastUtil.showToast(this, getString(R.string.ty_activator_wifi_empty))
            return
        }
        // Disabled until the token request answers, so a second tap cannot start a second request.
        findViewById<Button>(R.id.btn_next).isEnabled = false
        model.getDevConfigToken({ token ->
            if (mode == ConfigModeEnum.QC) {
                DeviceCameraConfigActivity.actionStart(this, ssid, password, token)
            } else {
                DeviceActivatorActivity.actionStart(this, ssid, password, token, mode)
            }
            finish()
        }, { msg ->
            findViewById<Button>(R.id.btn_next).isEnabled = true
            ToastUtil.showToast(this, msg)
        })
    }

    companion object {
        private const val EXTRA_MODE = "config_mode"
        private const val EXTRA_RESTART_TYPE = "restart_type"

        @JvmStatic
        fun actionStart(context: Context, mode: ConfigModeEnum) {
            val intent = Intent(context, WifiChooseActivity::class.java).putExtra(EXTRA_MODE, mode)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * The Wi-Fi page again after a failed run; a switch goes to AP, otherwise the product's
         * mode stays (EZ when unknown).
         */
        @JvmStatic
        @JvmOverloads
        fun actionRestart(context: Context, type: RestartWifiChooseType, mode: ConfigModeEnum? = null) {
            // An explicit mode wins. Otherwise SWITCH means AP. Otherwise the category's first
            // link mode type is used, but kept only if it maps to AP or QC; with no category,
            // getFromType gets -1. For example, PASSWORD_ERROR with a first mode mapping to
            // neither AP nor QC ends at EZ.
            val target = mode ?: if (type == RestartWifiChooseType.SWITCH) ConfigModeEnum.AP else
                ConfigModeEnum.getFromType(ActivatorContext.targetActivatorCategory?.linkModeTypes?.firstOrNull() ?: -1)
                    ?.takeIf { it == ConfigModeEnum.AP || it == ConfigModeEnum.QC } ?: ConfigModeEnum.EZ
            val intent = Intent(context, WifiChooseActivity::class.java)
                .putExtra(EXTRA_MODE, target)
                .putExtra(EXTRA_RESTART_TYPE, type)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
