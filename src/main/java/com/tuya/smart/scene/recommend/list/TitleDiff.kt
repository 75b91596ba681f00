/*
 * Compares title strings by value, so equal strings count as the same item with unchanged content.
 */
package com.tuya.smart.scene.recommend.list

import androidx.recyclerview.widget.DiffUtil

object TitleDiff : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
}
