/*
 * Keeps an operator row stable across lists, so a change in its chosen flag rebinds the row
 * instead of replacing it.
 */
package com.tuya.samrt.scene.condition.weather.detail

import androidx.recyclerview.widget.DiffUtil

/** operators are keyed by their symbol; the flag is whether it is chosen */
object WeatherValueDataDiff : DiffUtil.ItemCallback<Pair<String, Boolean>>() {
    override fun areItemsTheSame(oldItem: Pair<String, Boolean>, newItem: Pair<String, Boolean>) = oldItem.first == newItem.first
    override fun areContentsTheSame(oldItem: Pair<String, Boolean>, newItem: Pair<String, Boolean>) = oldItem == newItem
}
