package com.tuya.smart.uibizcomponents.home.devicecard.feature

import com.tuya.smart.uibizcomponents.bean.FeatureBaseBean

/**
 * The device card's settings: its least width (dp, phone and pad) and its status colours.
 */
class HomeDeviceCardFeatureBean : FeatureBaseBean() {
    var minWidth: Int? = null
    var padMinWidth: Int? = null
    var bleOfflineColor: String? = null
    var switchOpenColor: String? = null
    var switchCloseColor: String? = null
}
