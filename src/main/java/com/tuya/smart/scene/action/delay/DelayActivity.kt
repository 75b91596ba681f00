/*
 * Edits a delay action of a scene. The launcher passes the action's list index and, if it has one,
 * the action itself. The pickers are filled from that action, or from the view model's stored
 * action at the index, through the delayData flow. Next folds hours into minutes, refuses a zero
 * delay, builds a "delay" SceneAction and hands it to the view model with the index.
 */
package com.tuya.smart.scene.action.delay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.tuya.smart.scene.action.R
import com.tuya.smart.scene.action.databinding.DelayActivityBinding
import com.tuya.smart.scene.business.SceneBaseActivity
import com.tuya.smart.scene.business.util.UIUtil
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.widget.common.toolbar.bean.TextType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarActionType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

/**
 * A pause between two actions: hours, minutes and seconds on three pickers, kept in the action as
 * total minutes and seconds.
 */
@AndroidEntryPoint(SceneBaseActivity::class)
class DelayActivity : Hilt_DelayActivity() {

    private val viewModel: DelayViewModel by viewModels()
    private lateinit var binding: DelayActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DelayActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // -1 means no index, which is also what launchDelay writes for a null index.
        val index = intent.getIntExtra(EXTRA_INDEX, -1)
        // Hours run 0 to 5, so the longest delay is 5 h 59 min 59 s, saved as 359 minutes and 59
        // seconds.
        binding.pickerHour.apply { minValue = 0; maxValue = 5 }
        binding.pickerMinute.apply { minValue = 0; maxValue = 59 }
        binding.pickerSecond.apply { minValue = 0; maxValue = 59 }
        binding.tvHourHint.setText(R.string.scene_time_unit_hour)
        binding.tvMinuteHint.setText(R.string.scene_time_unit_minute)
        binding.tvSecondHint.setText(R.string.scene_time_unit_second)
        binding.toolbar.setTitle(R.string.scene_action_delay).addBackAction { finish() }
            .addRightAction(ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold, next@{
                // Hours fold into minutes: 1 h 30 min 15 s becomes minutes 90 and seconds 15.
                val minutes = binding.pickerHour.value * 60 + binding.pickerMinute.value
                val seconds = binding.pickerSecond.value
                // A zero delay shows a toast and the page stays open.
                if (minutes == 0 && seconds == 0) {
                    UIUtil.showToast(this, getString(R.string.scene_delay_zero))
                    return@next
                }
                val action = SceneAction().apply {
                    actionExecutor = "delay"
                    // Both values are stored as decimal strings.
                    executorProperty = mapOf("minutes" to minutes.toString(), "seconds" to seconds.toString())
                }
                viewModel.saveDelayAction(action, index)
                setResult(RESULT_OK)
                finish()
            }))
        (intent.getSerializableExtra(EXTRA_DELAY_ACTION) as SceneAction?)?.let { viewModel.updateDelayData(it) }
            ?: viewModel.loadDelayData(index)
        // Collection pauses while the page is stopped; each emitted value destructures into hour,
        // minute and second and overwrites the pickers.
        lifecycleScope.launchWhenStarted {
            viewModel.delayData.collect { (hour, minute, second) ->
                binding.pickerHour.value = hour
                binding.pickerMinute.value = minute
                binding.pickerSecond.value = second
            }
        }
    }

    companion object {
        private const val EXTRA_INDEX = "extra_index"
        private const val EXTRA_DELAY_ACTION = "extra_delay_action"

        fun launchDelay(context: Context, index: Int?, resultLauncher: ActivityResultLauncher<Intent>?, delayAction: SceneAction?) {
            val intent = Intent(context, DelayActivity::class.java)
                .putExtra(EXTRA_INDEX, index ?: -1).putExtra(EXTRA_DELAY_ACTION, delayAction)
            // Without a launcher the page opens with startActivity, so no caller receives its
            // result.
            if (resultLauncher != null) resultLauncher.launch(intent) else context.startActivity(intent)
        }
    }
}
