/*
 * Matches weather list rows by entitySubId and treats them as unchanged only when the items are
 * equal.
 */
package com.tuya.samrt.scene.condition.weather

import androidx.recyclerview.widget.DiffUtil

object WeatherListDiff : DiffUtil.ItemCallback<WeatherListData>() {
    override fun areItemsTheSame(oldItem: WeatherListData, newItem: WeatherListData) = oldItem.entitySubId == newItem.entitySubId
    override fun areContentsTheSame(oldItem: WeatherListData, newItem: WeatherListData) = oldItem == newItem
}
