package com.tuya.smart.scene.device.datapoint.detail.widget

import android.content.Context
import android.util.AttributeSet

/** The value entry of a device condition: the weather condition's edit text, cursor kept at the end. */
class LastInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : com.tuya.samrt.scene.condition.weather.detail.widget.LastInputEditText(context, attrs, defStyleAttr)
