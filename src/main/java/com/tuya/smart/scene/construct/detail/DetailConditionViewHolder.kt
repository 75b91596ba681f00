/*
 * Binds a ConditionItem to one row cell: title, caption and icon from resources, a fixed arrow,
 * and dimming for disabled entries. Taps always go to the listener given by the adapter, which
 * decides what to do with a disabled entry.
 */
package com.tuya.smart.scene.construct.detail

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.construct.R
import com.tuya.smart.scene.construct.databinding.DetailConditionItemBinding
import com.tuya.smart.scene.model.condition.ConditionItem

/**
 * One entry of the "add condition" list; an entry the scene cannot take is dimmed but still
 * answers a tap (with the reason).
 */
class DetailConditionViewHolder(
    private val binding: DetailConditionItemBinding,
    private val onConditionClickListener: (ConditionItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Called on every bind, so every property is set again each time and nothing from the previous
     * item survives when the view is recycled.
     */
    fun binding(conditionItem: ConditionItem) {
        with(binding.cellDetailCondition) {
            // Disabled entries are dimmed to 40% opacity, and their click listener stays active.
            alpha = if (conditionItem.disable) 0.4f else 1.0f
            setArrowImage(
                R.drawable.ty_common_cell_ic_arrow_24dp,
                ContextCompat.getColor(context, R.color.ty_theme_color_b6_n6)
            )
            // conditionName and conditionHint are string resource ids, resolved with the cell's
            // context.
            setTitle(context.getString(conditionItem.conditionName))
            setCaption(context.getString(conditionItem.conditionHint))
            setIcon(conditionItem.conditionIcon)
        }
        // The listener is replaced on each bind, so a recycled row reports the item it currently
        // shows.
        binding.root.setOnClickListener {
            onConditionClickListener.invoke(conditionItem)
        }
    }
}
