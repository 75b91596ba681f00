/*
 * Screen for editing when an automation is effective. It reads the existing precondition JSON from
 * the intent into EffectivePeriodViewModel. It then reflects period changes on the cells by
 * collecting the view model's StateFlow while started. Cell taps change the view model directly,
 * through two time pickers, or through the city and repeat-day screens, whose results come back
 * via the registered launchers. Save serializes viewModel.preCondition() and sends it both as the
 * activity result and, when started from React Native, to the router callback.
 */
package com.tuya.smart.scene.construct.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.tuya.smart.scene.business.SceneBaseActivity
import com.tuya.smart.scene.business.extensions.getCustomTimerSubtitle
import com.tuya.smart.scene.business.service.RNRouterService
import com.tuya.smart.scene.business.util.MicroServiceUtil
import com.tuya.smart.scene.construct.R
import com.tuya.smart.scene.construct.databinding.SceneActivityEffectivePeriodBinding
import com.tuya.smart.scene.construct.databinding.SceneDialogEffectivePeriodBinding
import com.tuya.smart.scene.model.condition.LocationCity
import com.tuya.smart.scene.model.constant.TimeInterval
import com.tuya.smart.scene.model.edit.PreCondition
import com.tuya.smart.widget.common.toolbar.bean.TextType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarActionType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

/**
 * The effective period of an automation. The chosen period goes back as the precondition's JSON
 * ("result_precondition"), to the scene's extras screen or to the React Native page that asked.
 */
@AndroidEntryPoint(SceneBaseActivity::class)
class EffectivePeriodActivity : Hilt_EffectivePeriodActivity() {

    /**
     * Assigned at the start of onCreate, before any listener or collector can read it.
     */
    private lateinit var binding: SceneActivityEffectivePeriodBinding
    /**
     * Outlives configuration changes, so edits made before a rotation are kept.
     */
    private val viewModel: EffectivePeriodViewModel by viewModels()

    /**
     * Registered as a property initializer, because result launchers must exist before the
     * activity reaches STARTED. A cancelled result or a missing city leaves the period unchanged.
     */
    private val cityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            (result.data?.getSerializableExtra("extra_location_result") as LocationCity?)?.let { viewModel.updateCity(it) }
        }
    }

    /**
     * The chosen repeat days come back as a string under EXTRA_LOOPS.
     */
    private val loopsResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getStringExtra(EXTRA_LOOPS)?.let { viewModel.setLoops(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SceneActivityEffectivePeriodBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Null only on a fresh start, not after a configuration change, so the retained period is
        // not replaced by the intent's original. A missing extra parses to null and keeps the
        // defaults.
        if (lastNonConfigurationInstance == null) {
            viewModel.loadPeriod(intent.getStringExtra(EXTRA_PRECONDITION)?.let { JSON.parseObject(it, PreCondition::class.java) })
        }
        // The back action leaves without a result; only the right-hand save action returns the
        // period.
        binding.toolbar.setTitle(R.string.scene_effective_period).addBackAction { finish() }
            .addRightAction(ToolbarBean(ToolbarActionType.Text, R.string.save, TextType.Bold) { save() })
        binding.tyCellAllDay.setOnClickListener { viewModel.setTimeInterval(TimeInterval.TIME_INTERVAL_ALL_DAY) }
        binding.tyCellDay.setOnClickListener { viewModel.setTimeInterval(TimeInterval.TIME_INTERVAL_DAY) }
        binding.tyCellNight.setOnClickListener { viewModel.setTimeInterval(TimeInterval.TIME_INTERVAL_NIGHT) }
        // The custom cell does not set the interval itself; it only changes once both times are
        // picked.
        binding.tyCellCustom.setOnClickListener { pickCustomTime() }
        binding.tyCellLocation.setOnClickListener {
            // When no condition service is available, the tap does nothing.
            MicroServiceUtil.getConditionService()?.launchChooseCity(this, cityResult)
        }
        binding.tyCellPeriodRepeat.setOnClickListener {
            // Passes the current repeat days, or "" when none are set, so the option screen opens
            // on them.
            MicroServiceUtil.getConditionService()?.launchTimerOptionActivity(this, viewModel.period.value.loops.orEmpty(), 1, loopsResult)
        }
        binding.tyCellAllDay.setTitle(R.string.scene_all_day)
        binding.tyCellDay.setTitle(R.string.scene_day)
        binding.tyCellNight.setTitle(R.string.scene_night)
        binding.tyCellCustom.setTitle(R.string.scene_effective_custom)
        binding.tyCellLocation.setTitle(R.string.scene_effective_city)
        binding.tyCellPeriodRepeat.setTitle(R.string.scene_effective_repeat)
        // Collects only while started; StateFlow hands over its latest value on resume, so no
        // change is missed.
        lifecycleScope.launchWhenStarted {
            viewModel.period.collect { period ->
                val chosen = mapOf(
                    TimeInterval.TIME_INTERVAL_ALL_DAY.value to binding.tyCellAllDay,
                    TimeInterval.TIME_INTERVAL_DAY.value to binding.tyCellDay,
                    TimeInterval.TIME_INTERVAL_NIGHT.value to binding.tyCellNight,
                    TimeInterval.TIME_INTERVAL_CUSTOM.value to binding.tyCellCustom,
                )
                // The cell whose interval value matches gets the marker and every other cell is
                // cleared, so at most one cell is marked.
                chosen.forEach { (interval, cell) -> cell.setInfoText(if (interval == period.timeInterval) "\u2713" else "") }
                if (period.timeInterval == TimeInterval.TIME_INTERVAL_CUSTOM.value) {
                    // For a custom period, the marker is replaced by the range, e.g.
                    // "08:00-18:30".
                    binding.tyCellCustom.setInfoText("${period.start}-${period.end}")
                }
                binding.tyCellLocation.setInfoText(period.cityName.orEmpty())
                // The repeat cell shows a readable summary of loops, or the summary of "" when
                // loops is null.
                binding.tyCellPeriodRepeat.setInfoText(getCustomTimerSubtitle(this@EffectivePeriodActivity, period.loops.orEmpty()))
            }
        }
    }

    /** the start time, then the end time */
    private fun pickCustomTime() {
        // The end picker opens only after the start is confirmed; cancelling either picker leaves
        // the period as it was.
        pickTime(R.string.scene_effective_start) { start ->
            pickTime(R.string.scene_effective_end) { end -> viewModel.setCustomTime(start, end) }
        }
    }

    /**
     * A fresh dialog with its own picker each time; onPicked runs only on confirm.
     */
    private fun pickTime(title: Int, onPicked: (String) -> Unit) {
        val picker = SceneDialogEffectivePeriodBinding.inflate(LayoutInflater.from(this))
        picker.timePicker.setIs24HourView(true)
        AlertDialog.Builder(this)
            .setTitle(title)
            .setView(picker.root)
            .setPositiveButton(R.string.ty_confirm) { _, _ ->
                onPicked(String.format(Locale.US, "%02d:%02d", picker.timePicker.hour, picker.timePicker.minute))
            }
            .setNegativeButton(R.string.ty_cancel, null)
            .show()
    }

    /**
     * The JSON is built once, so the React Native callback and the activity result carry the same
     * text.
     */
    private fun save() {
        val json = JSON.toJSONString(viewModel.preCondition())
        if (intent.getBooleanExtra(EXTRA_IS_FROM_RN, false)) {
            MicroServiceUtil.getRnRouterService()?.callbackSuccess(RNRouterService.KEY_PRECONDITION_ROUTER, json)
        }
        // The result is always set; it only arrives if the screen was started for a result.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_RESULT, json))
        finish()
    }

    companion object {
        private const val EXTRA_PRECONDITION = "extra_precondition"
        private const val EXTRA_IS_FROM_RN = "extra_is_from_rn"
        private const val EXTRA_RESULT = "result_precondition"
        /**
         * Public, unlike the other keys; loopsResult reads the repeat days under this name.
         */
        const val EXTRA_LOOPS = "extra_loops"

        /**
         * With a launcher the caller receives result_precondition; without one the activity is
         * started plainly and the result is dropped.
         */
        fun launchEffectivePeriodActivity(
            context: Context,
            preConditionString: String?,
            isFromRn: Boolean,
            resultLauncher: ActivityResultLauncher<Intent>? = null
        ) {
            val intent = Intent(context, EffectivePeriodActivity::class.java)
                .putExtra(EXTRA_PRECONDITION, preConditionString)
                .putExtra(EXTRA_IS_FROM_RN, isFromRn)
            if (resultLauncher != null) resultLauncher.launch(intent) else context.startActivity(intent)
        }
    }
}
