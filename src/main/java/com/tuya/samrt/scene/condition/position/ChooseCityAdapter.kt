/*
 * Binds LocationCity items to rows titled with the city name. Rows are matched by cityId when a
 * new list is submitted. A null cityId is handed on as an empty string.
 */
package com.tuya.samrt.scene.condition.position

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.condition.databinding.ChooseCityItemBinding
import com.tuya.smart.scene.model.condition.LocationCity

/** The city rows; a tap hands on the city's id. */
class ChooseCityAdapter(private val onCityClick: (placeId: String) -> Unit) :
    ListAdapter<LocationCity, ChooseCityAdapter.CityViewHolder>(object : DiffUtil.ItemCallback<LocationCity>() {
        override fun areItemsTheSame(oldItem: LocationCity, newItem: LocationCity) = oldItem.cityId == newItem.cityId
        /**
         * Uses item equality, so a change in any field rebinds the row.
         */
        override fun areContentsTheSame(oldItem: LocationCity, newItem: LocationCity) = oldItem == newItem
    }) {

    // The holder keeps its binding, so binding a row needs no lookup.
    class CityViewHolder(val binding: ChooseCityItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CityViewHolder(ChooseCityItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        val city = getItem(position)
        holder.binding.cellChooseCity.apply {
            setTitle(city.city)
            setOnClickListener { onCityClick(city.cityId ?: "") }
        }
    }
}
