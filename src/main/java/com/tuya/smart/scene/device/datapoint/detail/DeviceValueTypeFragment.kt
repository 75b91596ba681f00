/*
 * Edits a value condition. Every input (an operator tap, a slider drag, the - or + end, or a typed
 * value) writes through the view model. The datapointDetail collector then redraws the operators,
 * the slider's range and position, the range labels, the unit and the value text. Values are raw
 * integers, shown as raw / 10^scale. Slider progress counts steps up from min.
 */
package com.tuya.smart.scene.device.datapoint.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.device.databinding.DeviceValueItemBinding
import com.tuya.smart.scene.device.databinding.DeviceValueTypeFragmentBinding
import com.tuya.smart.scene.device.datapoint.ConditionDatapointListViewModel
import com.tuya.smart.scene.model.device.ValueTypeData
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.collect

/**
 * A value datapoint's condition: an operator (<, ==, >) and a value picked on a slider, stepped
 * with the - and + ends or typed (in the datapoint's scale).
 */
@AndroidEntryPoint(Fragment::class)
class DeviceValueTypeFragment : Hilt_DeviceValueTypeFragment() {

    private val viewModel: ConditionDatapointListViewModel by activityViewModels()
    private lateinit var binding: DeviceValueTypeFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DeviceValueTypeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The picker, time picker and tip parts of the layout are not used here.
        binding.clPicker.visibility = View.GONE
        binding.timeNumberPicker.visibility = View.GONE
        binding.tvValueTip.visibility = View.GONE
        val operatorAdapter = OperatorAdapter()
        binding.rvDeviceOperator.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvDeviceOperator.adapter = operatorAdapter
        binding.sbDeviceValue.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: android.widget.SeekBar, progress: Int, fromUser: Boolean) {
                val value = currentValue() ?: return
                // Setting the progress from the collector also calls this listener, so only user
                // drags are written back; without this check it would loop.
                if (fromUser) {
                    // Progress is turned back into a raw value. For example, with min 0 and step
                    // 5, progress 3 gives 15. A step below 1 is treated as 1.
                    viewModel.updateValueData(value.min + progress * value.step.coerceAtLeast(1))
                }
            }

            override fun onStartTrackingTouch(seekBar: android.widget.SeekBar) {}
            override fun onStopTrackingTouch(seekBar: android.widget.SeekBar) {}
        })
        binding.ivDeviceStart.setOnClickListener { stepValue(-1) }
        binding.ivDeviceEnd.setOnClickListener { stepValue(1) }
        binding.tvDeviceValue.setOnEditorActionListener { v, actionId, _ ->
            val value = currentValue()
            val typed = v.text?.toString()?.toDoubleOrNull()
            // Acts only on IME Done with a number that parses, and returns false so the event is
            // not consumed.
            if (actionId == EditorInfo.IME_ACTION_DONE && value != null && typed != null) {
                // The typed value is scaled to raw, rounded and clamped, but not snapped to the
                // step. For example, 25.5 with scale 1 gives 255.
                val raw = (typed * 10.0.pow(value.scale.toDouble())).roundToInt()
                viewModel.updateValueData(raw.coerceIn(value.min, value.max))
            }
            false
        }
        lifecycleScope.launchWhenStarted {
            viewModel.datapointDetail.collect { detail ->
                val value = detail?.valueTypeData ?: return@collect
                operatorAdapter.submit(value.operators)
                val step = value.step.coerceAtLeast(1)
                // Integer division gives the number of steps. For example, min 0, max 100 and step
                // 5 give max progress 20.
                binding.sbDeviceValue.max = (value.max - value.min) / step
                binding.sbDeviceValue.progress = (value.value - value.min) / step
                binding.tvRangeStart.text = scaled(value, value.min)
                binding.tvRangeEnd.text = scaled(value, value.max)
                binding.tvValueUnit.text = value.unit ?: ""
                // Leaves the text alone while the user is editing it.
                if (!binding.tvDeviceValue.hasFocus()) {
                    binding.tvDeviceValue.setText(scaled(value, value.value))
                }
            }
        }
    }

    /**
     * A snapshot of the current value data, or null before the detail has loaded.
     */
    private fun currentValue(): ValueTypeData? = viewModel.datapointDetail.value?.valueTypeData

    private fun stepValue(direction: Int) {
        val value = currentValue() ?: return
        // One step, clamped to the range. For example, value 20, step 5 and direction -1 give 15,
        // and a value already at min stays at min.
        viewModel.updateValueData((value.value + direction * value.step.coerceAtLeast(1)).coerceIn(value.min, value.max))
    }

    /**
     * With scale 2, raw 1234 gives "12.34"; with scale 0 it gives "1234".
     */
    private fun scaled(value: ValueTypeData, raw: Int): String =
        if (value.scale > 0) "%.${value.scale}f".format(raw / 10.0.pow(value.scale.toDouble())) else raw.toString()

    private class OperatorHolder(val binding: DeviceValueItemBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class OperatorAdapter : RecyclerView.Adapter<OperatorHolder>() {
        private var operators: List<Pair<String, Boolean>> = emptyList()

        fun submit(list: List<Pair<String, Boolean>>) {
            operators = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            OperatorHolder(DeviceValueItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = operators.size

        override fun onBindViewHolder(holder: OperatorHolder, position: Int) {
            val (operator, chosen) = operators[position]
            holder.binding.tvValueStatus.apply {
                text = operator
                isSelected = chosen
                // Operators that are not chosen are dimmed.
                alpha = if (chosen) 1f else 0.4f
                // The view model marks the chosen operator, and the row then redraws from its next
                // emission.
                setOnClickListener { viewModel.changeValueOperator(operator) }
            }
        }
    }
}
