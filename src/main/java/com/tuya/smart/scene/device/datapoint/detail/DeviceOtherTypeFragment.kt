/*
 * The option list of a non-value datapoint, shown on the condition detail page with the activity's
 * view model. Every datapointDetail emission replaces the whole list. A tap either selects the
 * option through updateOtherDatapoint or, for a virtual item, asks the view model to navigate to
 * the duration picker; the picker's result comes back through the activity. Which option is
 * checked is kept only in the view model, and rows redraw from its emissions.
 */
package com.tuya.smart.scene.device.datapoint.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.device.databinding.DeviceOtherTypeFragmentBinding
import com.tuya.smart.scene.device.databinding.OtherDatapointItemBinding
import com.tuya.smart.scene.device.datapoint.ConditionDatapointListViewModel
import com.tuya.smart.scene.model.device.OtherTypeData
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

/**
 * The options of a non-value datapoint, one chosen; a duration option (virtual item) first asks
 * how long it must hold.
 */
@AndroidEntryPoint(Fragment::class)
class DeviceOtherTypeFragment : Hilt_DeviceOtherTypeFragment() {

    private val viewModel: ConditionDatapointListViewModel by activityViewModels()
    private lateinit var binding: DeviceOtherTypeFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DeviceOtherTypeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = OptionAdapter()
        binding.rvOtherDatapoint.adapter = adapter
        lifecycleScope.launchWhenStarted {
            viewModel.datapointDetail.collect { detail ->
                adapter.submit(detail?.otherTypeData.orEmpty())
            }
        }
    }

    private class OptionHolder(val binding: OtherDatapointItemBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class OptionAdapter : RecyclerView.Adapter<OptionHolder>() {
        private var options: List<OtherTypeData> = emptyList()

        fun submit(list: List<OtherTypeData>) {
            options = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            OptionHolder(OtherDatapointItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = options.size

        override fun onBindViewHolder(holder: OptionHolder, position: Int) {
            val option = options[position]
            holder.binding.cellOtherDatapoint.apply {
                setTitle(option.datapointOption)
                setInfoText(option.timeText)
                // A new RadioButton is made on each bind and cannot be clicked, so the cell's own
                // click does the choosing; the check only mirrors option.checked.
                setInfoFunctionButton(RadioButton(context).apply {
                    isChecked = option.checked
                    isClickable = false
                })
                setOnClickListener {
                    // A virtual item is not selected here; it only triggers navigation to the
                    // duration picker.
                    if (option.virtualItem) {
                        viewModel.gotoCalTypeFragment(option.datapointKey)
                    } else {
                        viewModel.updateOtherDatapoint(option.datapointKey)
                    }
                }
            }
        }
    }
}
