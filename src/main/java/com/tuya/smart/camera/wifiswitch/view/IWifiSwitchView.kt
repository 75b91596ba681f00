/*
 * Lets a presenter hand the Wi-Fi page a new list of networks to show.
 */
package com.tuya.smart.camera.wifiswitch.view

import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean

/** The camera's Wi-Fi page. */
interface IWifiSwitchView {
    fun updateList(list: MutableList<WifiValueBean>)
}
