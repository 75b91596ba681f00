/*
 * Help rows match by text alone, so DiffUtil sees an edited text as one row removed and another
 * inserted.
 */
package com.tuya.smart.activator.result.success.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * The failure page's help rows are plain texts: the same text is the same row.
 */
object ActivatorFailureDiff : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
}
