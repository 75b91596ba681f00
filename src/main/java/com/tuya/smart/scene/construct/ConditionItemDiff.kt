/*
 * Tells DiffUtil how to match entries of the "add condition" list between two submitted lists.
 */
package com.tuya.smart.scene.construct

import androidx.recyclerview.widget.DiffUtil
import com.tuya.smart.scene.model.condition.ConditionItem

/**
 * Entries of the "add condition" list are the same item when their type matches.
 */
object ConditionItemDiff : DiffUtil.ItemCallback<ConditionItem>() {
    /**
     * The condition type is the identity, so each type may appear only once in a list, or DiffUtil
     * will pair the wrong rows.
     */
    override fun areItemsTheSame(oldItem: ConditionItem, newItem: ConditionItem) = oldItem.type == newItem.type

    /**
     * Compares with ConditionItem's equals; when it reports a change, the row keeps its position
     * and is rebound.
     */
    override fun areContentsTheSame(oldItem: ConditionItem, newItem: ConditionItem) = oldItem == newItem
}
