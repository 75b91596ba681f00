/*
 * Picks a duration in minutes, while the caller sends and receives the time window in seconds. The
 * datapoint key is sent back unchanged, so the caller knows which option the time belongs to. It
 * must be started through launchDeviceCalType with a result launcher. Save returns RESULT_OK with
 * both extras, and back returns no data.
 */
package com.tuya.smart.scene.device.datapoint.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.NumberPicker
import androidx.activity.result.ActivityResultLauncher
import com.tuya.smart.scene.business.SceneBaseActivity
import com.tuya.smart.scene.device.R
import com.tuya.smart.scene.device.databinding.DeviceConditionDurationTimeBinding
import com.tuya.smart.widget.common.toolbar.bean.TextType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarActionType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint

/**
 * 持续时长选择页：选一个选项需保持的分钟数，以秒回传给条件详情
 */
@AndroidEntryPoint(SceneBaseActivity::class)
class DeviceCalTypeActivity : Hilt_DeviceCalTypeActivity() {

    private lateinit var binding: DeviceConditionDurationTimeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DeviceConditionDurationTimeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val datapointKey = intent.getStringExtra(EXTRA_DATAPOINT_KEY)
        // The binding's view is used as a NumberPicker.
        val picker = binding.npChooseTime as NumberPicker
        picker.minValue = 1
        picker.maxValue = MAX_MINUTES
        // Seconds are turned into whole minutes and clamped to 1 through 1440. For example, 150 s
        // gives 2, a missing extra (0) gives 1, and 100000 s gives 1666, which is clamped to 1440.
        picker.value = (intent.getLongExtra(EXTRA_TIME_WINDOW, 0) / 60).toInt().coerceIn(1, MAX_MINUTES)
        binding.toolbar.setTitle(R.string.ty_scene_dp_duration).addBackAction { finish() }.addRightAction(
            ToolbarBean(ToolbarActionType.Text, R.string.save, TextType.Bold) {
                // Minutes are turned back into seconds as a Long, so 2 gives 120L.
                setResult(Activity.RESULT_OK, Intent()
                    .putExtra(EXTRA_DATAPOINT_KEY, datapointKey)
                    .putExtra(EXTRA_TIME_WINDOW, picker.value * 60L))
                finish()
            }
        )
    }

    companion object {
        const val EXTRA_DATAPOINT_KEY = "extra_datapoint_key"
        const val EXTRA_TIME_WINDOW = "extra_time_window"
        /**
         * At most one day.
         */
        private const val MAX_MINUTES = 24 * 60

        fun launchDeviceCalType(
            context: Context,
            datapointKey: String,
            timeWindow: Long,
            resultLauncher: ActivityResultLauncher<Intent>
        ) {
            resultLauncher.launch(
                Intent(context, DeviceCalTypeActivity::class.java)
                    .putExtra(EXTRA_DATAPOINT_KEY, datapointKey)
                    .putExtra(EXTRA_TIME_WINDOW, timeWindow)
            )
        }
    }
}
