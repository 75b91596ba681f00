/*
 * Shows the geofencing modes as a list whose rows are matched by mode type when a new list is
 * submitted, so a mode that keeps its type but changes other fields is rebound in place. Each row
 * holder is given checkMode so it can report the type of the tapped mode.
 */
package com.tuya.samrt.scene.condition.geofencing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.tuya.smart.scene.condition.databinding.GeofencingModeItemBinding
import com.tuya.smart.scene.model.constant.GeofencingType

class GeofencingModeAdapter(private val checkMode: (geofencingType: GeofencingType) -> Unit) :
    ListAdapter<GeofencingMode, GeofencingModeViewHolder>(object : DiffUtil.ItemCallback<GeofencingMode>() {
        override fun areItemsTheSame(oldItem: GeofencingMode, newItem: GeofencingMode) = oldItem.type == newItem.type
        override fun areContentsTheSame(oldItem: GeofencingMode, newItem: GeofencingMode) = oldItem == newItem
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeofencingModeViewHolder =
        GeofencingModeViewHolder(GeofencingModeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), checkMode)

    override fun onBindViewHolder(holder: GeofencingModeViewHolder, position: Int) {
        // getItem reads from the list last passed to submitList.
        holder.binding(getItem(position))
    }
}
