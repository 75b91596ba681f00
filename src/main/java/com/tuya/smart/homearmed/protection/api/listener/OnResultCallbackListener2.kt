/*
 * Adds a success callback carrying an entrance flag and optional ModeType.
 */
package com.tuya.smart.homearmed.protection.api.listener

import com.tuya.smart.homearmed.protection.api.enum_.ModeType

interface OnResultCallbackListener2 : OnResultCallbackListener {
    fun onSuccess(entrance: Boolean, mode: ModeType?)
}
