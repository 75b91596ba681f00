/*
 * Logging helpers that prefix each tag with CONFIG_TAG and turn a null message into an empty
 * string before calling L.
 */
package com.tuya.smart.activator.scan.constant

import com.tuya.smart.android.common.utils.L

/**
 * Log tag prefix of the pairing module; the second argument names the part that logs.
 */
const val CONFIG_TAG = "TyActivator_"

fun logd(msg: String?, tag: String = "") {
    L.d(CONFIG_TAG + tag, msg ?: "")
}

fun logi(msg: String?, tag: String = "") {
    L.i(CONFIG_TAG + tag, msg ?: "")
}

fun loge(msg: String?, tag: String = "") {
    L.e(CONFIG_TAG + tag, msg ?: "")
}
