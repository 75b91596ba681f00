/*
 * A vertical form inflated from one layout, holding an SSID field, a password field, a change link
 * and two tip lines. The owner fills it with setSsid and setPassword, shows the tips and locks the
 * SSID field to match the phone's state, and reads the result back with getSsid and getPassword.
 * Every change to the SSID field reaches the one listener set by setOnSsidChangeListener, whether
 * the user types it or setSsid writes it.
 */
package com.tuya.smart.activator.ui.kit.viewutil

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.tuya.smart.activator.ui.kit.R

/**
 * The Wi-Fi a device is to join: its name (the phone's network, or typed) and password, a way to
 * change the phone's network, and the tips when there is no Wi-Fi or no permission to read it.
 */
class WifiChooseAndInputPasswordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val etSsid: EditText
    private val etPassword: EditText
    private val tvNoWifi: TextView
    private val tvNoPermission: TextView
    /**
     * Holds at most one listener, and a later setOnSsidChangeListener replaces it. It stays null
     * until set, so edits made before then are not reported.
     */
    private var ssidListener: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        // The third argument attaches the inflated layout to this view, so the lookups below find
        // their views among this view's own children.
        LayoutInflater.from(context).inflate(R.layout.activator_view_wifi_input, this, true)
        etSsid = findViewById(R.id.et_wifi_ssid)
        etPassword = findViewById(R.id.et_wifi_password)
        tvNoWifi = findViewById(R.id.tv_wifi_no_wifi_tip)
        tvNoPermission = findViewById(R.id.tv_wifi_no_permission_tip)
        etSsid.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                ssidListener?.invoke()
            }
        })
    }

    fun setOnChangeWifiListener(listener: () -> Unit) {
        // The click lands on the layout's change link, and each call replaces the click listener
        // set before it.
        findViewById<View>(R.id.tv_wifi_change).setOnClickListener { listener() }
    }

    fun setOnSsidChangeListener(listener: () -> Unit) {
        ssidListener = listener
    }

    /**
     * Leading and trailing spaces are cut from the name, so " Home " gives "Home", while
     * getPassword returns the password exactly as typed.
     */
    fun getSsid(): String = etSsid.text.toString().trim()

    fun getPassword(): String = etPassword.text.toString()

    fun setSsid(ssid: String?) {
        etSsid.setText(ssid)
    }

    fun setPassword(password: String?) {
        etPassword.setText(password)
    }

    fun showNoWifiTip(show: Boolean) {
        tvNoWifi.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showNoPermissionTip(show: Boolean) {
        tvNoPermission.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun disableInputSsid() {
        etSsid.isEnabled = false
    }

    fun enableInputSsid() {
        etSsid.isEnabled = true
    }
}
