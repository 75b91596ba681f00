/*
 * Binds a geofencing mode row: the cell gets an arrow and the mode's title, and a tap on the row
 * passes the mode's type to checkMode.
 */
package com.tuya.samrt.scene.condition.geofencing

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.scene.condition.databinding.GeofencingModeItemBinding
import com.tuya.smart.scene.model.constant.GeofencingType

class GeofencingModeViewHolder(
    private val binding: GeofencingModeItemBinding,
    private val checkMode: (geofencingType: GeofencingType) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    fun binding(mode: GeofencingMode) {
        binding.apply {
            cellGeofencingMode.apply {
                setShowArrow(true)
                setTitle(context.getString(mode.geofencingName))
            }
            // Set on root, so the whole row is tappable.
            root.setOnClickListener {
                checkMode(mode.type)
            }
        }
    }
}
