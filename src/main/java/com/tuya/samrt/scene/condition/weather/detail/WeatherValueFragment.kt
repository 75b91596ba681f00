/*
 * Edits the value condition through the activity-wide WeatherDetailViewModel. The slider and the
 * text field both write through updateValueWeatherData. Each weatherData emission redraws the
 * operators, the slider range and position, the range labels and the unit, and also the field
 * unless it is being typed in. A typed value is taken on the Done key, or through
 * dispatchTouchFromActivity when a touch lands outside the field.
 */
package com.tuya.samrt.scene.condition.weather.detail

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.tuya.smart.scene.condition.databinding.WeatherValueFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

/**
 * A value weather condition (temperature, humidity, wind): the operator, and the value on a slider
 * or typed in; a typed value is taken when the field loses focus.
 */
@AndroidEntryPoint(Fragment::class)
class WeatherValueFragment : Hilt_WeatherValueFragment(), WeatherValueTypeFragmentBridge {

    private val viewModel: WeatherDetailViewModel by activityViewModels()
    private lateinit var binding: WeatherValueFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WeatherValueFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val operatorAdapter = WeatherValueAdapter { viewModel.changeValueOperator(it) }
        binding.rvWeatherOperator.adapter = operatorAdapter
        binding.sbWeatherValue.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags write back. Progress set from collected data also calls this
                // listener and would otherwise write the same value again.
                if (fromUser) {
                    val valueData = viewModel.weatherData.value?.valueData ?: return
                    // Progress counts steps from min: with min -20, step 5 and progress 3 the
                    // value is -5. A step below 1 is used as 1.
                    viewModel.updateValueWeatherData(valueData.min + progress * valueData.step.coerceAtLeast(1))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.tvValue.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) takeTypedValue()
            // Returning false leaves the action unconsumed, so the default Done handling still
            // runs.
            false
        }
        lifecycleScope.launchWhenStarted {
            viewModel.weatherData.collect { data ->
                val valueData = data?.valueData ?: return@collect
                operatorAdapter.submitList(valueData.operators)
                val step = valueData.step.coerceAtLeast(1)
                // With min -20, max 40 and step 5, the bar has 12 steps; integer division drops
                // any remainder.
                binding.sbWeatherValue.max = (valueData.max - valueData.min) / step
                binding.sbWeatherValue.progress = (valueData.value - valueData.min) / step
                binding.tvRangeStart.text = "${valueData.min}${valueData.unit}"
                binding.tvRangeEnd.text = "${valueData.max}${valueData.unit}"
                binding.tvValueUnit.text = valueData.unit
                // Skipped while focused, so an emission does not overwrite what is being typed.
                if (!binding.tvValue.hasFocus()) binding.tvValue.setText(valueData.value.toString())
            }
        }
    }

    /** the typed value, held within the range */
    private fun takeTypedValue() {
        val valueData = viewModel.weatherData.value?.valueData ?: return
        // Text that is not an integer, including empty text, keeps the current value. With range
        // 0..100, typing 150 gives 100.
        val typed = binding.tvValue.text?.toString()?.toIntOrNull() ?: valueData.value
        viewModel.updateValueWeatherData(typed.coerceIn(valueData.min, valueData.max))
    }

    /** a touch outside the focused value field ends the typing: the keyboard goes and the value is taken */
    override fun dispatchTouchFromActivity(ev: MotionEvent, v: View?): Boolean {
        // Reacts only when the passed view is this field; any other view leaves the touch to the
        // caller.
        if (v == null || v !== binding.tvValue) return false
        val rect = Rect()
        v.getGlobalVisibleRect(rect)
        // A touch inside the field's visible area keeps the typing going.
        if (rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) return false
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(v.windowToken, 0)
        v.clearFocus()
        takeTypedValue()
        // Returning true tells the caller the touch was handled here.
        return true
    }
}
