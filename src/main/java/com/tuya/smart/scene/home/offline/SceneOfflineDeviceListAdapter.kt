/*
 * Shows DeviceBean items in a RecyclerView, one TYCommonCell per device, with its icon and name.
 * ListAdapter uses OfflineDeviceDiff to work out item changes whenever a new list is submitted.
 * onCreateViewHolder makes a SceneOfflineDeviceViewHolder for every view type, and
 * onBindViewHolder relies on that when it casts the holder and passes it the item at that
 * position.
 */
package com.tuya.smart.scene.home.offline

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.home.databinding.SceneDialogFragmentOfflineDeviceItemBinding
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.widget.common.cell.TYCommonCell

class SceneOfflineDeviceListAdapter : ListAdapter<DeviceBean, RecyclerView.ViewHolder>(OfflineDeviceDiff) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val curItem: DeviceBean = getItem(position)
        val viewHolder = holder as SceneOfflineDeviceViewHolder
        viewHolder.updateView(curItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SceneDialogFragmentOfflineDeviceItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SceneOfflineDeviceViewHolder(binding)
    }

    private class SceneOfflineDeviceViewHolder(binding: SceneDialogFragmentOfflineDeviceItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val tyCommonCell: TYCommonCell = binding.tyDeviceCell

        fun updateView(deviceBean: DeviceBean) {
            // The icon is set only when iconUrl is neither null nor empty. The title is set from
            // name on every bind.
            if (!TextUtils.isEmpty(deviceBean.iconUrl)) {
                tyCommonCell.setIcon(deviceBean.iconUrl)
            }

            tyCommonCell.setTitle(deviceBean.name)
        }
    }

}
