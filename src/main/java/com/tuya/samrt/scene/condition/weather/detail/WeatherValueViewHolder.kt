/*
 * Binds one (operator, checked) pair to a row. The label comes from the string resource that
 * valueStatusMap gives for the operator. The colour and background depend on checked. A tap passes
 * the operator to checkOperator.
 */
package com.tuya.samrt.scene.condition.weather.detail

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.business.extensions.valueStatusMap
import com.tuya.smart.scene.condition.R
import com.tuya.smart.scene.condition.databinding.WeatherValueItemBinding

class WeatherValueViewHolder(
    private val binding: WeatherValueItemBinding, private val checkOperator: (String) -> Unit
) :
    RecyclerView.ViewHolder(binding.root) {

    fun binding(valueData: Pair<String, Boolean>) {
        val (operator, checked) = valueData
        binding.root.setOnClickListener {
            checkOperator(operator)
        }
        binding.tvValueStatus.apply {
            // An operator with no entry in valueStatusMap sets the text to null, so the label
            // shows nothing.
            text = valueStatusMap[operator]?.let { binding.tvValueStatus.context.getString(it) }
            setTextColor(
                ContextCompat.getColor(
                    context,
                    if (checked) R.color.ty_theme_color_m1_n1 else R.color.ty_theme_color_b6_n2
                )
            )
            // Unchecked rows set a null background, which also clears the checked background on a
            // recycled row.
            background = if (checked) ContextCompat.getDrawable(
                binding.root.context,
                R.drawable.scene_bg_operator_checked
            ) else null
        }
    }


}
