/*
 * Edits one device condition. The view model is scoped to this activity, and the child fragments
 * reach the same instance through activityViewModels. getDatapointDetail loads the detail by
 * device id and index. The datapointDetail collector sets the title and adds the value fragment or
 * the option fragment once. The navigationCal collector opens the duration picker, and the
 * picker's result goes to updateCalTypeDatapoint. Save builds the display text, stores the
 * condition, returns RESULT_OK and asks the device service to end the device choice flow.
 */
package com.tuya.smart.scene.device.datapoint.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.tuya.smart.scene.business.SceneBaseActivity
import com.tuya.smart.scene.business.util.MicroServiceUtil
import com.tuya.smart.scene.device.R
import com.tuya.smart.scene.device.databinding.DeviceConditionDetailActivityBinding
import com.tuya.smart.scene.device.datapoint.CalTypeNav
import com.tuya.smart.scene.device.datapoint.ConditionDatapointListViewModel
import com.tuya.smart.scene.model.constant.DatapointType
import com.tuya.smart.widget.common.toolbar.bean.TextType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarActionType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.pow
import kotlinx.coroutines.flow.collect

/**
 * 设备条件详情页：数值型功能点选比较符与数值，其余选一个选项；保存后写入正在编辑的场景
 * With a device id, index is the datapoint's place in the device's list (a new condition);
 * without one, the condition's place in the edited scene.
 */
@AndroidEntryPoint(SceneBaseActivity::class)
class DeviceConditionDetailActivity : Hilt_DeviceConditionDetailActivity() {

    private lateinit var binding: DeviceConditionDetailActivityBinding
    private val viewModel: ConditionDatapointListViewModel by viewModels()

    private val calTypeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // If the picker is cancelled or returns no data, the condition does not change.
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                // A missing key becomes "" and a missing window becomes 0.
                viewModel.updateCalTypeDatapoint(
                    data.getStringExtra(DeviceCalTypeActivity.EXTRA_DATAPOINT_KEY) ?: "",
                    data.getLongExtra(DeviceCalTypeActivity.EXTRA_TIME_WINDOW, 0)
                )
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DeviceConditionDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.addBackAction { finish() }.addRightAction(
            ToolbarBean(ToolbarActionType.Text, R.string.save, TextType.Bold) { onSaveClick() }
        )
        viewModel.getDatapointDetail(
            intent.getStringExtra(EXTRA_DEVICE_ID),
            intent.getIntExtra(EXTRA_INDEX, -1)
        )
        lifecycleScope.launchWhenStarted {
            viewModel.datapointDetail.collect { detail ->
                detail ?: return@collect
                binding.toolbar.setTitle(detail.datapointName)
                // The fragment is added only while the container is empty. Later emissions, which
                // come after every edit, do not replace it, and a fragment restored after
                // recreation is kept. So the first detail fixes the fragment type.
                if (supportFragmentManager.findFragmentById(R.id.fcv_datapoint_detail) == null) {
                    val fragment = if (detail.datapointType == DatapointType.DATAPOINT_TYPE_VALUE) {
                        DeviceValueTypeFragment()
                    } else {
                        DeviceOtherTypeFragment()
                    }
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fcv_datapoint_detail, fragment)
                        .commit()
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.navigationCal.collect { nav ->
                when (nav) {
                    is CalTypeNav.CalTypePir -> DeviceCalTypeActivity.launchDeviceCalType(
                        this@DeviceConditionDetailActivity, nav.datapointKey,
                        viewModel.datapointDetail.value?.extraInfo?.timeWindow ?: 0, calTypeLauncher
                    )
                }
            }
        }
    }

    private fun onSaveClick() {
        // Nothing is saved before the detail has loaded.
        val detail = viewModel.datapointDetail.value ?: return
        // A value condition shows as "<name><operator><value><unit>", the value scaled.
        val display = detail.valueTypeData?.let { value ->
            val operator = value.operators.firstOrNull { it.second }?.first ?: "=="
            // The raw value is divided by 10^scale and printed with scale decimals. For example,
            // name "T", operator ">", value 255, scale 1 and unit "°C" give "T>25.5°C".
            val shown = if (value.scale > 0) {
                "%.${value.scale}f".format(value.value / 10.0.pow(value.scale.toDouble()))
            } else {
                value.value.toString()
            }
            "${detail.datapointName}$operator$shown${value.unit ?: ""}"
        }
        // display is null for a non-value datapoint.
        viewModel.saveDeviceCondition(display)
        setResult(Activity.RESULT_OK)
        // If getDeviceService returns null, only this page finishes.
        MicroServiceUtil.getDeviceService()?.finishDeviceChoose()
        finish()
    }

    companion object {
        private const val EXTRA_DEVICE_ID = "extra_device_id"
        private const val EXTRA_INDEX = "extra_index"

        /**
         * A null index is sent as -1. Without a launcher the page is started plainly, and its
         * result reaches no one.
         */
        fun launchDeviceConditionDetail(
            context: Context,
            deviceId: String?,
            index: Int?,
            resultLauncher: ActivityResultLauncher<Intent>? = null
        ) {
            val intent = Intent(context, DeviceConditionDetailActivity::class.java)
            intent.putExtra(EXTRA_DEVICE_ID, deviceId)
            intent.putExtra(EXTRA_INDEX, index ?: -1)
            if (resultLauncher != null) {
                resultLauncher.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }
    }
}
