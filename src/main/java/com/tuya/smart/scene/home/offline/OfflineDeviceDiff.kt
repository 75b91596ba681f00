/*
 * DiffUtil callback for offline device rows; it matches devices by devId.
 */
package com.tuya.smart.scene.home.offline

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * Devices are the same item when their ids match; a row is redrawn when the name or icon changed.
 */
object OfflineDeviceDiff : DiffUtil.ItemCallback<DeviceBean>() {
    override fun areItemsTheSame(oldItem: DeviceBean, newItem: DeviceBean) = oldItem.devId == newItem.devId

    /**
     * Only name and iconUrl are compared, so a change to any other DeviceBean field leaves the row
     * as drawn.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: DeviceBean, newItem: DeviceBean) =
        oldItem.name == newItem.name && oldItem.iconUrl == newItem.iconUrl
}
