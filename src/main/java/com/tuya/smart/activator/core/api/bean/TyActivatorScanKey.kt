/*
 * Pairs the builder and callback of one scan so stopScan can later be given the same pair.
 */
package com.tuya.smart.activator.core.api.bean

import com.tuya.smart.activator.core.api.builder.TyActivatorScanBuilder
import com.tuya.smart.activator.core.api.inter.TyActivatorScanCallback

class TyActivatorScanKey(
    val scanBuilder: TyActivatorScanBuilder,
    val scanCallback: TyActivatorScanCallback
)
