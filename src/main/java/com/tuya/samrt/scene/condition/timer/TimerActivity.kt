/*
 * Edits a timer condition. A 24-hour time picker and a repeat row feed TimerViewModel, and the
 * screen redraws both from the view model's timer expression. The repeat row opens
 * TimerOptionActivity through the condition service and takes back the week-day string it returns.
 * Next saves the condition at the index from the intent and closes with RESULT_OK.
 */
package com.tuya.samrt.scene.condition.timer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.tuya.smart.scene.business.SceneBaseActivity
import com.tuya.smart.scene.business.extensions.getCustomTimerSubtitle
import com.tuya.smart.scene.business.extensions.timerTypeMap
import com.tuya.smart.scene.business.util.MicroServiceUtil
import com.tuya.smart.scene.condition.R
import com.tuya.smart.scene.condition.databinding.TimerActivityBinding
import com.tuya.smart.scene.model.constant.TimerType
import com.tuya.smart.widget.common.toolbar.bean.TextType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarActionType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import java.util.Locale

/** A time of day and the week days it repeats on, as a condition of the scene being edited. */
@AndroidEntryPoint(SceneBaseActivity::class)
class TimerActivity : Hilt_TimerActivity() {

    private val viewModel: TimerViewModel by viewModels()
    private lateinit var binding: TimerActivityBinding

    /**
     * Registered as a field so the launcher exists before the activity starts. A result without
     * loops leaves the view model unchanged.
     */
    private val loopsResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getStringExtra(TimerOptionActivity.EXTRA_LOOPS)?.let { viewModel.updateTime(loops = it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TimerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val index = intent.getIntExtra(EXTRA_INDEX, -1)
        binding.toolbar.setTitle(R.string.scene_condition_timer).addBackAction { finish() }
            .addRightAction(ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold) {
                viewModel.saveTimerCondition(getString(R.string.scene_condition_timer), index)
                setResult(RESULT_OK)
                finish()
            })
        binding.pickerTime.setIs24HourView(true)
        binding.pickerTime.setOnTimeChangedListener { _, hour, minute ->
            viewModel.updateTime(time = String.format(Locale.US, "%02d:%02d", hour, minute))
        }
        binding.cellLoop.setTitle(R.string.scene_timer_repeat)
        binding.cellLoop.setShowArrow(true)
        binding.cellLoop.setOnClickListener {
            // Type 0 is the timer variant. If no condition service is found, the tap does nothing.
            MicroServiceUtil.getConditionService()?.launchTimerOptionActivity(this, viewModel.getLoops() ?: "", 0, loopsResult)
        }
        viewModel.loadTimerCondition(index)
        lifecycleScope.launchWhenStarted {
            viewModel.timerExpression.collect {
                val loops = it.loops
                binding.cellLoop.setInfoText(
                    when (loops) {
                        // An empty string also counts as repeat once. Strings in timerTypeMap use
                        // their mapped title, and any other string gets the custom subtitle.
                        TimerType.MODE_REPEAT_ONCE.type, "" -> getString(R.string.scene_timer_once)
                        in timerTypeMap -> getString(timerTypeMap.getValue(loops))
                        else -> getCustomTimerSubtitle(this@TimerActivity, loops)
                    }
                )
                // Parts that cannot be parsed fall back to 0, so an empty time shows 00:00.
                val parts = it.time.split(":")
                val hour = parts.getOrNull(0)?.toIntOrNull() ?: 0
                val minute = parts.getOrNull(1)?.toIntOrNull() ?: 0
                // Setting the picker fires its time listener, which writes back to the view model.
                // Comparing first avoids that write when the picker already shows the value.
                if (binding.pickerTime.hour != hour) binding.pickerTime.hour = hour
                if (binding.pickerTime.minute != minute) binding.pickerTime.minute = minute
            }
        }
    }

    companion object {
        private const val EXTRA_INDEX = "extra_index"

        fun launch(context: Context, index: Int?) {
            // A null index is sent as -1, the same default that onCreate reads.
            context.startActivity(Intent(context, TimerActivity::class.java).putExtra(EXTRA_INDEX, index ?: -1))
        }
    }
}
