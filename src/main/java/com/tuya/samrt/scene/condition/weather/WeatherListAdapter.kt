/*
 * Backs the weather RecyclerView: it inflates one row layout per holder and binds each
 * WeatherListData item to a WeatherListViewHolder. Every holder shares the one click callback
 * given to the constructor. When submitList supplies a new list, WeatherListDiff decides which
 * rows change.
 */
package com.tuya.samrt.scene.condition.weather

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.condition.databinding.WeatherListItemBinding

class WeatherListAdapter(private val onWeatherListener: (entitySubId: String) -> Unit) : ListAdapter<WeatherListData, RecyclerView.ViewHolder>(WeatherListDiff) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // onCreateViewHolder only ever creates WeatherListViewHolder, so this cast holds for every
        // position.
        holder as WeatherListViewHolder
        holder.binding(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = WeatherListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return WeatherListViewHolder(binding, onWeatherListener)
    }
}
