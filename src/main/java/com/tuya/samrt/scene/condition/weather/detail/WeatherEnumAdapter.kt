/*
 * Lists weather enum options, matched by weatherSubType on each new list so a changed option
 * rebinds in place. Every row holder gets checkType to report the sub type of the tapped option,
 * and binding is left to the holder.
 */
package com.tuya.samrt.scene.condition.weather.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.tuya.smart.scene.condition.databinding.WeatherEnumItemBinding
import com.tuya.smart.scene.model.condition.WeatherEnumData

class WeatherEnumAdapter(private val checkType: (subType: String) -> Unit) :
    ListAdapter<WeatherEnumData, WeatherEnumViewHolder>(object : DiffUtil.ItemCallback<WeatherEnumData>() {
        override fun areItemsTheSame(oldItem: WeatherEnumData, newItem: WeatherEnumData) = oldItem.weatherSubType == newItem.weatherSubType
        override fun areContentsTheSame(oldItem: WeatherEnumData, newItem: WeatherEnumData) = oldItem == newItem
    }) {

    // One checkType instance is shared by all holders.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        WeatherEnumViewHolder(WeatherEnumItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), checkType)

    override fun onBindViewHolder(holder: WeatherEnumViewHolder, position: Int) {
        holder.binding(getItem(position))
    }
}
