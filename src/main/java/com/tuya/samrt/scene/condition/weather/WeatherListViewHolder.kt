/*
 * Binds one weather row: it shows the type name as the cell title and reports the item's
 * entitySubId when the row is tapped.
 */
package com.tuya.samrt.scene.condition.weather

import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.condition.databinding.WeatherListItemBinding

class WeatherListViewHolder constructor(
    private val binding: WeatherListItemBinding,
    private val onWeatherListener: (entitySubId: String) -> Unit
): RecyclerView.ViewHolder(binding.root){
    fun binding(weatherListData: WeatherListData) {
        binding.cellWeatherList.setTitle(weatherListData.weatherTypeName)
        // The listener is reset on every bind, so a recycled row reports its current item's id and
        // not the id of an earlier item.
        binding.root.setOnClickListener {
            onWeatherListener(weatherListData.entitySubId)
        }
    }
}
