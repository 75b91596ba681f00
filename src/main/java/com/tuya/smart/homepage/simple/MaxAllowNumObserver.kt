/*
 * Each emitted value overwrites SimpleMaxAllowDeviceNumLogic.maxAllowNum as given, so the latest
 * emission always wins.
 */
package com.tuya.smart.homepage.simple

import androidx.lifecycle.Observer

/**
 * Keeps the logic's maximum device count at the value "device_limit" dispatches.
 */
internal class MaxAllowNumObserver(private val logic: SimpleMaxAllowDeviceNumLogic) : Observer<Int> {
    override fun onChanged(value: Int) {
        logic.maxAllowNum = value
    }
}
