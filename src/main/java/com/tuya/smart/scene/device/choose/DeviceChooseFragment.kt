/*
 * Shows the devices of one room, chosen by the position given to newInstance, and routes a tap on
 * a device by its choose type. The room pages share the activity's view model. Each time
 * roomDeviceListMap emits, the page reads its room again through loadRoomDeviceList and puts in a
 * new adapter, and it shows the empty label when the room has no devices. An action datapoint page
 * is started through actionLauncher, so saving there finishes the host activity with RESULT_OK.
 * Condition pages and lock or face member pages are started without any result hook.
 */
package com.tuya.smart.scene.device.choose

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.business.util.DeviceUtil
import com.tuya.smart.scene.business.util.MicroServiceUtil
import com.tuya.smart.scene.business.util.UIUtil
import com.tuya.smart.scene.device.R
import com.tuya.smart.scene.device.databinding.DeviceChooseFragmentBinding
import com.tuya.smart.scene.device.databinding.DeviceChooseItemBinding
import com.tuya.smart.scene.device.datapoint.ActionDatapointListActivity
import com.tuya.smart.scene.device.datapoint.ConditionDatapointListActivity
import com.tuya.smart.scene.model.constant.DeviceChooseType
import com.tuya.smart.scene.model.constant.DeviceType
import com.tuya.smart.scene.model.device.DeviceChooseItem
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

/**
 * One room's page of the device chooser: a device opens its datapoints (action or condition), a
 * lock or face device its members, an infrared device its panel.
 */
@AndroidEntryPoint(Fragment::class)
class DeviceChooseFragment : Hilt_DeviceChooseFragment() {

    /**
     * Scoped to the activity, so every room page and the host read the same room map, and each
     * page picks out its own room by position.
     */
    private val viewModel: DeviceChooseViewModel by activityViewModels()
    private lateinit var binding: DeviceChooseFragmentBinding

    /** a saved action closes the chooser */
    private val actionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DeviceChooseFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the page falls back to room 0.
        val position = arguments?.getInt(EXTRA_POSITION) ?: 0
        lifecycleScope.launchWhenStarted {
            // The value the flow emits is not used here; each emission only triggers a fresh read
            // by position and a new adapter, with no diffing.
            viewModel.roomDeviceListMap.collect {
                val devices = viewModel.loadRoomDeviceList(position)
                binding.tvDeviceEmpty.visibility = if (devices.isEmpty()) View.VISIBLE else View.GONE
                binding.rvDeviceChoose.adapter = DeviceAdapter(devices)
            }
        }
    }

    private fun onDeviceClick(item: DeviceChooseItem) {
        // A tap that arrives after the fragment is detached is ignored.
        val context = context ?: return
        when (item.chooseType) {
            DeviceChooseType.DEVICE_CHOOSE_ACTION -> {
                // The infrared lookup runs for every action tap, before the group check is made.
                val infraredUi = viewModel.getInfraredUi(item.deviceId)
                // The order of these checks is the rule: an empty group only shows a toast, even
                // if it has an infrared UI. Otherwise an infrared UI opens its panel, and every
                // other device opens the datapoint list.
                if (item.deviceType == DeviceType.GROUP_DEVICE && viewModel.isGroupEmpty(item.deviceId.toLong())) {
                    UIUtil.showToast(context, getString(R.string.ty_scene_group_empty))
                } else if (infraredUi != null) {
                    // The panel is opened with the activity and no result is awaited, so the
                    // chooser stays open.
                    activity?.let { DeviceUtil.launchPanel(it, item.deviceId, infraredUi) }
                } else {
                    // Only this path passes actionLauncher, so only a saved action closes the
                    // chooser from here.
                    ActionDatapointListActivity.launchActionDatapointList(
                        context, item.deviceId, item.deviceType, resultLauncher = actionLauncher
                    )
                }
            }
            DeviceChooseType.DEVICE_CHOOSE_CONDITION ->
                ConditionDatapointListActivity.launchConditionDatapointList(context, item.deviceId)
            // If getConditionService returns null, the tap does nothing.
            DeviceChooseType.DEVICE_CHOOSE_FACE, DeviceChooseType.DEVICE_CHOOSE_LOCK ->
                MicroServiceUtil.getConditionService()?.launchLockMemberActivity(context, item.deviceId)
        }
    }

    private class DeviceHolder(val binding: DeviceChooseItemBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class DeviceAdapter(private val devices: List<DeviceChooseItem>) :
        RecyclerView.Adapter<DeviceHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            DeviceHolder(DeviceChooseItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = devices.size

        override fun onBindViewHolder(holder: DeviceHolder, position: Int) {
            val item = devices[position]
            holder.binding.cellChooseDevice.apply {
                setTitle(item.name)
                setIcon(item.iconUrl)
                setShowArrow(true)
                // The listener captures the item bound at this moment.
                setOnClickListener { onDeviceClick(item) }
            }
        }
    }

    companion object {
        private const val EXTRA_POSITION = "extra_position"

        /**
         * The position is stored in the arguments, so the Fragment framework restores it when it
         * recreates the page.
         */
        fun newInstance(position: Int): DeviceChooseFragment {
            val fragment = DeviceChooseFragment()
            fragment.arguments = Bundle().apply { putInt(EXTRA_POSITION, position) }
            return fragment
        }
    }
}
