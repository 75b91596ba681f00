/*
 * Edits a timer passed in as a parcel by feeding each user choice into TimerSettingViewModel and
 * redrawing from that view model's LiveData. onCreate loads the extras, builds the view model,
 * registers the observers and then calls initData with the repository. The time picker, repeat
 * dialog, remark dialog and push switch each write back through the view model. Data point values
 * are picked on TimerOptionActivity; the returned index is written into the data point bean being
 * edited, and then the rows are redrawn.
 */
package com.tuya.smart.timer.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.syteno.stencil.base.activity.BaseActivity
import com.syteno.stencil.bean.AlarmDpBean
import com.syteno.stencil.bean.AlarmTimerWrapperBean
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.timer.sdk.AbsTimerService
import com.tuya.smart.timer.ui.R
import com.tuya.smart.timer.ui.TimerRouter
import com.tuya.smart.timer.ui.enums.TIME_MODE
import com.tuya.smart.timer.ui.repository.TimerSettingRepository
import com.tuya.smart.timer.ui.viewmodel.TimerSettingViewModel
import com.tuya.smart.timing.api.usecase.ITimerSettingUseCase
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.widget.loading.TYLoadingToastController
import com.tuya.smart.widget.toast.TYToastManager

/**
 * Adds or edits one timer (extra GWTIMER): its time, repeat days, the value of each data point
 * (chosen on the option page), a remark and whether the phone is told when it runs. Saving
 * closes the page with RESULT_OK.
 */
open class TimerSettingActivity : BaseActivity() {

    companion object {
        const val EXTRA_TIMER = "GWTIMER"
        /**
         * Request code that ties the option page's answer to onActivityResult.
         */
        private const val REQUEST_OPTION = 100
    }

    protected var mViewModel: TimerSettingViewModel? = null
    protected var alarmBean: AlarmTimerWrapperBean? = null
    private var mTaskName: String? = null
    private var mTimePicker: TimePicker? = null
    private var mDpRows: LinearLayout? = null
    /**
     * The data point whose option page is open; onActivityResult writes the picked index into it.
     */
    private var mEditingDp: AlarmDpBean? = null
    /**
     * The last loading toast shown, kept so that a later false from showLoding can dismiss it.
     */
    private var mLoading: TYLoadingToastController? = null

    /**
     * Open so that a subclass page can hand the view model another repository. The timer service
     * is looked up on each call.
     */
    open fun getRepository(): ITimerSettingUseCase.IRepository {
        val service = MicroContext.findServiceByInterface<AbsTimerService>(AbsTimerService::class.java.name)
        return TimerSettingRepository(service)
    }

    open fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(TimerSettingViewModel::class.java)
    }

    open fun initExtraData() {
        alarmBean = intent.getParcelableExtra(EXTRA_TIMER)
        mTaskName = intent.getStringExtra(TimerActivity.EXTRA_TASK_NAME)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.timer_activity_setting)
        initToolbar()
        setDisplayHomeAsUpEnabled()
        initExtraData()
        // Without a timer there is nothing to edit, so the page closes before any view or the view
        // model is set up.
        if (alarmBean?.alarmTimerBean == null) {
            finish()
            return
        }
        // Mode 0 marks a new timer, as built by TimerViewModel.getAlarmTimerWrapperBean; any other
        // value marks an existing one.
        setTitle(if (alarmBean!!.mode == 0) R.string.ty_alarm_add else R.string.ty_alarm_edit)
        mTimePicker = findViewById(R.id.timer_time_picker)
        // Only the display follows the phone's 12 or 24 hour setting; save always reads the hour
        // as 0 to 23.
        mTimePicker?.setIs24HourView(DateFormat.is24HourFormat(this))
        mDpRows = findViewById(R.id.timer_dp_rows)
        // initViewModelListener returns early when mViewModel is null, so the view model must
        // exist first. initData comes last, after the observers are in place.
        initViewModel()
        initViewModelListener()
        mViewModel?.initData(alarmBean, mTaskName, getRepository())
        findViewById<View>(R.id.timer_repeat_row).setOnClickListener { chooseDays() }
        findViewById<View>(R.id.timer_remark_row).setOnClickListener {
            // Opens an input dialog prefilled with the current remark; the entered text goes to
            // the view model's save listener.
            FamilyDialogUtils.showInputNotEmptyDialog(this, getString(R.string.ty_alarm_remark), "", "",
                mViewModel?.remark?.value ?: "", getString(R.string.ty_alarm_save), getString(R.string.ty_cancel),
                mViewModel?.getSaveListener())
        }
        // Setting isChecked from the isAppPush observer also fires this listener when the state
        // changes, which passes the same value back to the view model.
        findViewById<SwitchCompat>(R.id.timer_push_switch).setOnCheckedChangeListener { _, checked ->
            mViewModel?.setSwitchStatus(checked)
        }
        findViewById<View>(R.id.timer_save).setOnClickListener { save() }
    }

    private fun save() {
        val picker = mTimePicker ?: return
        // For 14:30 this passes hour 14, minute 30 and flag 1; for 09:05 the flag is 0.
        val hour = picker.hour
        // the picker answers in 24-hour form: AM/PM only matters to the view model's 12-hour mode
        mViewModel?.savaTimer(TIME_MODE.MODE_24, hour, picker.minute, if (hour >= 12) 1 else 0)
    }

    open fun initViewModelListener() {
        val vm = mViewModel ?: return
        // The default time arrives as an HH:mm string, so 07:45 sets hour 7 and minute 45. A
        // string that does not split into exactly two parts is ignored.
        vm.defaltPickerTimer.observe(this, Observer { time ->
            val parts = time.split(":")
            if (parts.size == 2) {
                mTimePicker?.hour = parts[0].toInt()
                mTimePicker?.minute = parts[1].toInt()
            }
        })
        vm.loops.observe(this, Observer { loops ->
            findViewById<TextView>(R.id.timer_repeat_value).text = loopsText(loops)
        })
        vm.remark.observe(this, Observer { remark ->
            findViewById<TextView>(R.id.timer_remark_value).text = remark
        })
        vm.alarmDpList.observe(this, Observer { showDps(it) })
        vm.isSupporPush.observe(this, Observer { support ->
            findViewById<View>(R.id.timer_push_row).visibility = if (support) View.VISIBLE else View.GONE
        })
        vm.isAppPush.observe(this, Observer { push ->
            findViewById<SwitchCompat>(R.id.timer_push_switch).isChecked = push
        })
        // The zone text is placed into the tip string, and the tip stays hidden until this first
        // fires.
        vm.gcmTip.observe(this, Observer { zone ->
            findViewById<TextView>(R.id.timer_zone_tip).apply {
                text = getString(R.string.ty_alarm_timezone_tip, zone)
                visibility = View.VISIBLE
            }
        })
        // With no device behind the timer, a toast is shown and then the page closes.
        vm.nullDevice.observe(this, Observer {
            TYToastManager.newBuilder(this).content(getString(R.string.ty_alarm_no_device)).show()
            finish()
        })
        // Each true builds a new loading toast, and false dismisses only the last one built.
        vm.showLoding.observe(this, Observer { show ->
            if (show) {
                mLoading = TYLoadingToastController.newBuilder().setTips(getString(R.string.ty_alarm_saving))
                mLoading?.show(this)
            } else {
                mLoading?.dismiss()
            }
        })
        // Shows the error text, falling back to the error code.
        vm.showErrorTip.observe(this, Observer { result ->
            TYToastManager.newBuilder(this).content(result.error ?: result.errorCode ?: "").show()
        })
        // RESULT_OK tells the caller that the timer was saved.
        vm.finishActivity.observe(this, Observer {
            setResult(Activity.RESULT_OK)
            finish()
        })
    }

    /**
     * Reads loops as seven flags, one per entry of the week day array. Null, a wrong length or all
     * zeros read as once, and all ones read as every day. Otherwise, for example, 1000001 joins
     * days[0] and days[6] with a space.
     */
    private fun loopsText(loops: String?): String {
        val days = resources.getStringArray(R.array.ty_alarm_week_days)
        if (loops == null || loops.length != 7 || loops == "0000000") return getString(R.string.ty_alarm_once)
        if (loops == "1111111") return getString(R.string.ty_alarm_every_day)
        return loops.indices.filter { loops[it] == '1' }.joinToString(" ") { days[it] }
    }

    private fun chooseDays() {
        val days = resources.getStringArray(R.array.ty_alarm_week_days)
        // Anything but a seven character string starts the dialog with every day unchecked.
        val loops = mViewModel?.loops?.value.takeIf { it?.length == 7 } ?: "0000000"
        val checked = BooleanArray(7) { loops[it] == '1' }
        // Ticks change only the local array. Save joins it back into a flag string, so ticking the
        // first and last days gives 1000001; Cancel drops the changes.
        AlertDialog.Builder(this)
            .setTitle(R.string.ty_alarm_repeat)
            .setMultiChoiceItems(days, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(R.string.ty_alarm_save) { _, _ ->
                mViewModel?.savaLoop(checked.joinToString("") { if (it) "1" else "0" })
            }
            .setNegativeButton(R.string.ty_cancel, null)
            .show()
    }

    /**
     * Uses the data point's name from the device schema, falling back to its dpId when the device,
     * the schema or the entry is missing.
     */
    private fun dpName(dp: AlarmDpBean): String =
        mViewModel?.getDeviceBean(alarmBean?.devId ?: "")?.schemaMap?.get(dp.dpId)?.name ?: dp.dpId

    /**
     * Booleans read as on or off. Both the rows and the option labels use this, so the two match.
     */
    private fun valueText(value: Any?): String = when (value) {
        true -> getString(R.string.ty_alarm_on)
        false -> getString(R.string.ty_alarm_off)
        else -> value.toString()
    }

    /**
     * Clears the old rows first, so each redraw replaces rather than appends. Each row shows the
     * range key at realSelected.
     */
    private fun showDps(list: List<AlarmDpBean>?) {
        val rows = mDpRows ?: return
        rows.removeAllViews()
        list?.forEach { dp ->
            val row = LayoutInflater.from(this).inflate(R.layout.timer_item_dp, rows, false)
            row.findViewById<TextView>(R.id.timer_dp_name).text = dpName(dp)
            row.findViewById<TextView>(R.id.timer_dp_value).text = valueText(dp.rangeKeys.getOrNull(dp.realSelected))
            row.setOnClickListener { chooseValue(dp) }
            rows.addView(row)
        }
    }

    /** the value of a data point is chosen on the option page (route alarmOptionActivity) */
    private fun chooseValue(dp: AlarmDpBean) {
        // Remembered so that onActivityResult knows which data point the returned index belongs
        // to.
        mEditingDp = dp
        val bundle = Bundle()
        bundle.putString(TimerOptionActivity.EXTRA_TITLE, dpName(dp))
        // Labels keep the order of rangeKeys, so the returned position is directly an index into
        // rangeKeys.
        bundle.putStringArray(TimerOptionActivity.EXTRA_OPTIONS, dp.rangeKeys.map { valueText(it) }.toTypedArray())
        bundle.putInt(TimerOptionActivity.EXTRA_SELECTED, dp.realSelected)
        UrlRouter.execute(UrlRouter.makeBuilder(this, TimerRouter.ACTIVITY_TIMER_OPTION, bundle, REQUEST_OPTION))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_OPTION && resultCode == Activity.RESULT_OK && data != null) {
            // mEditingDp is one of the beans held in alarmDpList, so setting realSelected in place
            // and redrawing from that list shows the new value.
            mEditingDp?.realSelected = data.getIntExtra(TimerOptionActivity.EXTRA_SELECTED, 0)
            showDps(mViewModel?.alarmDpList?.value)
        }
    }
}
