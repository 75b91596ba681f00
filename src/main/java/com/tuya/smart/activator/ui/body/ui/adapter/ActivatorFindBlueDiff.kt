/*
 * A stateless DiffUtil callback shared as one object. DiffUtil matches old and new devices by
 * uniqueId, and for matched pairs rebinds a row only when name or icon changed. Changes in other
 * fields alone do not redraw the row.
 */
package com.tuya.smart.activator.ui.body.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean

/**
 * Found devices are the same item when their uniqueId is; they look the same when their name and
 * icon do.
 */
object ActivatorFindBlueDiff : DiffUtil.ItemCallback<TyActivatorScanDeviceBean>() {

    override fun areItemsTheSame(oldItem: TyActivatorScanDeviceBean, newItem: TyActivatorScanDeviceBean) =
        oldItem.uniqueId == newItem.uniqueId

    override fun areContentsTheSame(oldItem: TyActivatorScanDeviceBean, newItem: TyActivatorScanDeviceBean) =
        oldItem.name == newItem.name && oldItem.icon == newItem.icon
}
