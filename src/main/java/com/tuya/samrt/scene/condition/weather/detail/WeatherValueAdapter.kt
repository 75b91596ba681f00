/*
 * Lists operator choices as (operator, checked) pairs. WeatherValueDataDiff decides which rows
 * change when a new list is submitted. Every row is a WeatherValueViewHolder that gets the same
 * checkOperator callback, so a tap on any row reports its operator string.
 */
package com.tuya.samrt.scene.condition.weather.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.condition.databinding.WeatherValueItemBinding

class WeatherValueAdapter(private val checkOperator: (String) -> Unit) :
    ListAdapter<Pair<String, Boolean>, RecyclerView.ViewHolder>(WeatherValueDataDiff) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder below returns only WeatherValueViewHolder, so this cast holds for
        // every holder.
        holder as WeatherValueViewHolder
        val valueData = getItem(position)
        holder.binding(valueData)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = WeatherValueItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WeatherValueViewHolder(binding = binding, checkOperator = checkOperator)
    }

}
