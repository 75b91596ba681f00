/*
 * Lists the condition datapoint names of the device whose id comes in the intent, and opens
 * DeviceConditionDetailActivity for the row that is tapped. The detail page is started through
 * detailLauncher, so when it saves with RESULT_OK this list also finishes with RESULT_OK. Loading
 * is asked for once in onCreate. A collector that runs while the activity is started pushes each
 * new name list into the adapter.
 */
package com.tuya.smart.scene.device.datapoint

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.business.SceneBaseActivity
import com.tuya.smart.scene.business.util.DeviceUtil
import com.tuya.smart.scene.device.databinding.ConditionDatapointItemBinding
import com.tuya.smart.scene.device.databinding.ConditionDatapointListActivityBinding
import com.tuya.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

/**
 * 条件功能点选择页：列出设备可做条件的功能点，点选后进入功能点详情
 */
@AndroidEntryPoint(SceneBaseActivity::class)
class ConditionDatapointListActivity : Hilt_ConditionDatapointListActivity() {

    private lateinit var binding: ConditionDatapointListActivityBinding
    private val viewModel: ConditionDatapointListViewModel by viewModels()

    /** a saved condition closes this list too */
    private val detailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConditionDatapointListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing id becomes an empty string and is passed on as it is, both to the title lookup
        // and to loading.
        val deviceId = intent.getStringExtra(EXTRA_DEVICE_ID) ?: ""
        // The title is the device's name, or null if DeviceUtil does not find the device.
        binding.toolbar.setTitle(DeviceUtil.getDevice(deviceId)?.name).addBackAction { finish() }
        // The adapter reports only the row index, and the detail page looks the datapoint up by
        // that index in the device's list.
        val adapter = DatapointAdapter { index ->
            DeviceConditionDetailActivity.launchDeviceConditionDetail(this, deviceId, index, detailLauncher)
        }
        binding.rvDatapoint.adapter = adapter
        // Called on every onCreate, so a recreated activity loads the list again.
        viewModel.loadDatapointList(deviceId)
        lifecycleScope.launchWhenStarted {
            viewModel.datapointList.collect { adapter.submit(it) }
        }
    }

    private class DatapointHolder(val binding: ConditionDatapointItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * A plain adapter: each submit replaces the whole name list.
     */
    private class DatapointAdapter(private val onClick: (Int) -> Unit) : RecyclerView.Adapter<DatapointHolder>() {
        private var names: List<String> = emptyList()

        fun submit(list: List<String>) {
            names = list
            // Redraws every row, with no diffing.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            DatapointHolder(ConditionDatapointItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = names.size

        override fun onBindViewHolder(holder: DatapointHolder, position: Int) {
            holder.binding.cellConditionDatapoint.apply {
                setTitle(names[position])
                setShowArrow(true)
                // The position is read when the click happens, not captured at bind time, so it
                // stays right after the list changes.
                setOnClickListener { onClick(holder.bindingAdapterPosition) }
            }
        }
    }

    companion object {
        private const val EXTRA_DEVICE_ID = "extra_device_id"

        /**
         * Started without a result launcher, so the caller gets no result back.
         */
        fun launchConditionDatapointList(context: Context, deviceId: String) {
            val intent = Intent(context, ConditionDatapointListActivity::class.java)
            intent.putExtra(EXTRA_DEVICE_ID, deviceId)
            context.startActivity(intent)
        }
    }
}
