/*
 * Screen for choosing the Wi-Fi network that devices found nearby are to join. It presets the
 * phone's current SSID and the password last saved for that SSID. On confirm it saves the password
 * under the entered name and returns both to the caller. When the caller allowed it, a skip link
 * returns only a skip flag. Callers start it through actionStart and read the result extras by the
 * public EXTRA_ keys.
 */
package com.tuya.smart.activator.ui.kit.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.syteno.stencil.base.activity.BaseActivity
import com.tuya.smart.activator.ui.kit.R
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil

/**
 * Asks for the Wi-Fi devices found nearby are to join (the phone's current one preset). The
 * password is kept for the automatic scan, and the screen answers with the name and password, or
 * a skip where a device can do without Wi-Fi.
 */
class InputWifiActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_input_wifi)
        initToolbar()
        setTitle(R.string.ty_activator_input_wifi)
        val ssid = Wifi.getCurrentSsid()
        val ssidView = findViewById<EditText>(R.id.et_input_ssid)
        val pwdView = findViewById<EditText>(R.id.et_input_password)
        ssidView.setText(ssid)
        // Passwords are stored securely, under a key made of the fixed prefix followed by the
        // SSID. Each network therefore keeps its own password, and switching the name in the field
        // does not reload it.
        pwdView.setText(TYSecurityPreferenceGlobalUtil.getString("TY_AUTOSCAN_WIFI_PASSWD$ssid"))
        findViewById<TextView>(R.id.tv_input_skip).apply {
            // The skip link shows only when the caller passed can_skip as true; a missing extra
            // keeps it hidden.
            visibility = if (intent.getBooleanExtra(EXTRA_CAN_SKIP, false)) View.VISIBLE else View.GONE
            setOnClickListener {
                // The skip result carries no SSID or password, only is_skip set to true.
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_SKIP, true))
                finish()
            }
        }
        findViewById<Button>(R.id.btn_input_confirm).setOnClickListener {
            // Only the name is trimmed; the password is used exactly as typed, including spaces.
            val name = ssidView.text.toString().trim()
            val pwd = pwdView.text.toString()
            // With an empty name nothing is saved, but the screen still returns RESULT_OK with an
            // empty SSID.
            if (name.isNotEmpty()) {
                TYSecurityPreferenceGlobalUtil.set("TY_AUTOSCAN_WIFI_PASSWD$name", pwd)
            }
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_SSID, name).putExtra(EXTRA_PASSWORD, pwd))
            finish()
        }
    }

    companion object {
        const val EXTRA_SSID = "ssid"
        const val EXTRA_PASSWORD = "password"
        const val EXTRA_SKIP = "is_skip"
        /**
         * Private, because only actionStart writes it.
         */
        private const val EXTRA_CAN_SKIP = "can_skip"

        /** canSkip: a device among them can pair over Bluetooth alone */
        @JvmStatic
        fun actionStart(context: Context, canSkip: Boolean, requestCode: Int) {
            val intent = Intent(context, InputWifiActivity::class.java).putExtra(EXTRA_CAN_SKIP, canSkip)
            // Only an activity can receive a result. From any other context the screen opens in a
            // new task, requestCode is ignored, and no result comes back.
            if (context is Activity) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}
