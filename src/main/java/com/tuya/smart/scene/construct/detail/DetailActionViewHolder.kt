/*
 * Binds one ActionItem to a detail cell, setting its title, icon, arrow image and opacity, and
 * reports clicks on the row with the bound item. Both branches set alpha and the arrow, so a
 * recycled row never keeps the look of its previous item.
 */
package com.tuya.smart.scene.construct.detail

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.business.extensions.ActionItem
import com.tuya.smart.scene.construct.R
import com.tuya.smart.scene.construct.databinding.DetailActionItemBinding

class DetailActionViewHolder(
    private val binding: DetailActionItemBinding,
    private val onActionClickListener: (ActionItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun binding(actionItem: ActionItem) {
        with(binding.cellDetailAction) {
            // Manual actions of type "appPushTrigger" are drawn at 40% opacity with an attention
            // icon. They still get the click listener below.
            if (actionItem.isManual && actionItem.actionType == "appPushTrigger") {
                alpha = 0.4f
                setArrowImage(R.drawable.scene_ic_attention)
            } else {
                setArrowImage(
                    R.drawable.ty_common_cell_ic_arrow_24dp,
                    ContextCompat.getColor(context, R.color.ty_theme_color_b6_n6)
                )
                alpha = 1.0f
            }
            setTitle(context.getString(actionItem.actionName))
            setIcon(actionItem.actionIcon)
        }
        // Replaced on each bind, so a recycled row reports its current item, not an earlier one.
        binding.root.setOnClickListener {
            onActionClickListener.invoke(actionItem)
        }
    }
}
