/*
 * Compares action items for list diffing: two items count as the same entry when their action
 * types match, and as unchanged when their manual flags match.
 */
package com.tuya.smart.scene.construct

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.tuya.smart.scene.business.extensions.ActionItem

object ActionItemDiff : DiffUtil.ItemCallback<ActionItem>() {
    override fun areItemsTheSame(oldItem: ActionItem, newItem: ActionItem): Boolean {
        return oldItem.actionType == newItem.actionType
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: ActionItem, newItem: ActionItem): Boolean {
        return oldItem.isManual == newItem.isManual
    }
}
