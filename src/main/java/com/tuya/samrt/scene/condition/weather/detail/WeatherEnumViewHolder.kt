/*
 * Binds one WeatherEnumData to a cell showing its title and a custom right-hand view. That view
 * holds a check icon and a message. For a checked item, the message is timerFormat applied to
 * sunTimer and weatherSubType; an unchecked item gets an empty string. A tap passes the item's
 * weatherSubType to checkType.
 */
package com.tuya.samrt.scene.condition.weather.detail

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.condition.R
import com.tuya.smart.scene.condition.databinding.WeatherCustomViewLayoutBinding
import com.tuya.smart.scene.condition.databinding.WeatherEnumItemBinding
import com.tuya.smart.scene.model.condition.WeatherEnumData

class WeatherEnumViewHolder(
    private val binding: WeatherEnumItemBinding,
    private val checkType: (subType: String) -> Unit
) :
    RecyclerView.ViewHolder(binding.root) {

    fun binding(weatherData: WeatherEnumData) {
        binding.cellWeatherEnum.apply {
            setTitle(weatherData.weatherName)
            // 右侧信息区使用自定义视图
            setInfoType(4)
            // A new custom view is inflated and set on every bind; nothing is kept on the holder
            // between binds.
            val customViewBinding = WeatherCustomViewLayoutBinding.inflate(
                LayoutInflater.from(context), null, false
            )
            setInfoCustomView(customViewBinding.root)
            customViewBinding.ivCheckStatus.setImageResource(if (weatherData.checked) R.drawable.scene_ic_checkbox_checked else R.drawable.scene_ic_checkbox_uncheck)
            customViewBinding.tvMessage.text =
                if (weatherData.checked) timerFormat(
                    context,
                    weatherData.sunTimer,
                    weatherData.weatherSubType
                ) else {
                    ""
                }
            // The listener is reassigned on every bind, so a recycled holder reports the subtype
            // of the item it now shows.
            setOnClickListener {
                checkType(weatherData.weatherSubType)

            }
        }
    }

}
