/*
 * Mutable holder tied to one FragmentActivity; its three result fields start null and are set by
 * whoever runs the load.
 */
package com.tuya.smart.homepage.bean

import androidx.fragment.app.FragmentActivity
import com.tuya.smart.home.sdk.bean.HomeBean

/**
 * The outcome of the last home data load: the home, or the error code and message.
 */
class HomeDataWrapper(val activity: FragmentActivity) {
    var homeBean: HomeBean? = null
    var errCode: String? = null
    var errMsg: String? = null
}
