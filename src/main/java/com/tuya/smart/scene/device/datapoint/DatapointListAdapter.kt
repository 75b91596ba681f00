/*
 * A ListAdapter over DeviceActionDetailBean rows: each row shows the function name and its current
 * value, and a tap hands the bean to onItemClick. Rows count as the same row by itemIndex, but
 * their contents count as equal only when both are the very same object. So submitting a new bean
 * object for an index always rebinds that row.
 */
package com.tuya.smart.scene.device.datapoint

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.device.databinding.ActionDatapointListItemBinding
import com.tuya.smart.scene.device.datapointdetail.DeviceActionDetailBean

/**
 * The functions of a device as action cells: the function's name and the value chosen for it. A
 * function the scene already sets (hasChoose) cannot be picked again.
 */
class DatapointListAdapter(private val onItemClick: (DeviceActionDetailBean) -> Unit) :
    ListAdapter<DeviceActionDetailBean, DatapointListAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val binding: ActionDatapointListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ActionDatapointListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = getItem(position)
        holder.binding.cellDatapointList.apply {
            setTitle(bean.functionName)
            // A null current value shows as empty info text.
            setInfoText(bean.currentValue?.toString() ?: "")
            setShowArrow(!bean.isHasChoose)
            // The listener below is set either way; a disabled cell does not deliver touch clicks,
            // so only functions not yet chosen can be picked.
            isEnabled = !bean.isHasChoose
            setOnClickListener { onItemClick(bean) }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<DeviceActionDetailBean>() {
            // Matched by itemIndex, so a reordered list moves rows instead of rebuilding them.
            override fun areItemsTheSame(oldItem: DeviceActionDetailBean, newItem: DeviceActionDetailBean) =
                oldItem.itemIndex == newItem.itemIndex

            // Reference equality: a new bean object with equal fields still counts as changed.
            override fun areContentsTheSame(oldItem: DeviceActionDetailBean, newItem: DeviceActionDetailBean) =
                oldItem === newItem
        }
    }
}
