/*
 * Picks the offset from sunrise or sunset on a 33-position number picker backed by the activity's
 * WeatherDetailViewModel. The picker opens at the view model's sunTimer. Save writes the position
 * back to sunTimer and passes it, with the sub type, to updateEnumWeatherData. Cancel dismisses
 * with no change. timerFormat turns each position into its label.
 */
package com.tuya.samrt.scene.condition.weather.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.tuya.smart.scene.condition.R
import com.tuya.smart.scene.condition.databinding.SunTimerDialogFragmentBinding
import kotlin.math.abs

/**
 * The offset from sunrise or sunset, as a position of the picker where 16 is the moment itself
 * (see WeatherDetailViewModel.minuteToValue).
 */
class SunTimerDialogFragment : DialogFragment() {

    private val viewModel: WeatherDetailViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SunTimerDialogFragmentBinding.inflate(inflater, container, false)
        // Any sub type other than "sunrise" is labelled as sunset.
        val subType = arguments?.getString(EXTRA_SUB_TYPE) ?: ""
        binding.tvPickerTitle.text = getString(R.string.scene_sunsetrise)
        binding.pickerSunTimer.apply {
            minValue = 0
            maxValue = 32
            displayedValues = Array(33) { timerFormat(requireContext(), it, subType) }
            value = viewModel.sunTimer
            // The wheel stops at both ends instead of wrapping from 5 hours after to 5 hours
            // before.
            wrapSelectorWheel = false
        }
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvSave.setOnClickListener {
            viewModel.sunTimer = binding.pickerSunTimer.value
            viewModel.updateEnumWeatherData(subType, binding.pickerSunTimer.value)
            dismiss()
        }
        return binding.root
    }

    companion object {
        private const val EXTRA_SUB_TYPE = "extra_sub_type"

        fun newInstance(subType: String) = SunTimerDialogFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_SUB_TYPE, subType) }
        }
    }
}

/** the text of a sun timer picker position: 16 is the moment itself, 5-minute steps up to an hour, then hours */
fun timerFormat(context: Context, sunTimer: Int?, subType: String): String {
    val value = (sunTimer ?: 16) - 16
    val minutes = when {
        // Positions 5 to 27 step by 5 minutes. Position 20 gives 4 and so 20 minutes after;
        // position 5 gives -11 and so 55 minutes before.
        value in -11..11 -> value * 5
        // Beyond that range the steps are whole hours. Position 28 gives 60 minutes (1 hour after)
        // and 32 gives 300 (5 hours after). On the other side, position 4 gives -60 (1 hour
        // before).
        value > 11 -> (value - 11) * 60
        else -> (value + 11) * 60
    }
    val sunrise = "sunrise" == subType
    return when {
        minutes in 0..59 -> context.getString(if (sunrise) R.string.scene_sunrise_after_minutes else R.string.scene_sunset_after_minutes, minutes)
        minutes in -59..-1 -> context.getString(if (sunrise) R.string.scene_sunrise_before_minutes else R.string.scene_sunset_before_minutes, abs(minutes))
        minutes >= 60 -> context.getString(if (sunrise) R.string.scene_sunrise_after_hours else R.string.scene_sunset_after_hours, minutes / 60)
        else -> context.getString(if (sunrise) R.string.scene_sunrise_before_hours else R.string.scene_sunset_before_hours, abs(minutes) / 60)
    }
}
