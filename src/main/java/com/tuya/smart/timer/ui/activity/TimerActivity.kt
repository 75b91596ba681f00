/*
 * Lists a device's or a group's timers. onCreate reads the extras into the id fields, builds the
 * settable data point list from the device schema, then creates the view model with a use case
 * over NewDpTimerRepository. The view model's timerList and errorTip drive the adapter and the
 * toasts. Adding and editing happen on the setting page reached through UrlRouter, and a RESULT_OK
 * return refreshes the list. Subclasses can replace the repository, use case, view model setup and
 * views through the open methods.
 */
package com.tuya.smart.timer.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.syteno.stencil.base.activity.BaseActivity
import com.syteno.stencil.bean.AlarmDpBean
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.timer.sdk.AbsTimerService
import com.tuya.smart.timer.ui.R
import com.tuya.smart.timer.ui.TimerRouter
import com.tuya.smart.timer.ui.repository.NewDpTimerRepository
import com.tuya.smart.timer.ui.util.InnerTimerProxy
import com.tuya.smart.timer.ui.view.BleReconnectDialog
import com.tuya.smart.timer.ui.viewmodel.TimerViewModel
import com.tuya.smart.timer.usecase.TimerUseCase
import com.tuya.smart.timing.api.usecase.ITimerUseCase
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.widget.toast.TYToastManager

/**
 * The timers of a device, or of a group (extra_group_id): each with its time, days and data
 * points, switched on and off in place; a tap edits one, a long press deletes it, the button adds
 * one. Extras: extra_dev_id, extra_group_id, extra_task_name, extra_repeat_mode.
 */
open class TimerActivity : BaseActivity() {

    companion object {
        const val EXTRA_DEV_ID = "extra_dev_id"
        const val EXTRA_GROUP_ID = "extra_group_id"
        const val EXTRA_TASK_NAME = "extra_task_name"
        /**
         * These are the request codes startSettingTimer passes; onActivityResult refreshes on
         * RESULT_OK whichever one returns.
         */
        const val REQUEST_EDIT = 1
        const val REQUEST_ADD = 2
    }

    @JvmField
    protected var mViewModel: TimerViewModel? = null

    @JvmField
    protected var mDevId: String = ""

    /**
     * 0 means no group, and the page then works on mDevId alone.
     */
    @JvmField
    protected var mGroupId: Long = 0L

    /** the id the timers belong to: the group's, else the device's */
    @JvmField
    protected var mGwId: String = ""

    /**
     * onCreate sets it to an empty string, not null, when no task name extra is given.
     */
    @JvmField
    protected var mTaskName: String? = null

    /**
     * Filled by buildDpList before createViewModel hands it to the view model.
     */
    @JvmField
    protected var mAlarmDpBeanList: ArrayList<AlarmDpBean> = ArrayList()

    @JvmField
    protected var mBleReconnectDialog: BleReconnectDialog? = null

    private val mAdapter = TimerAdapter()
    private var mEmpty: TextView? = null

    /**
     * Reached from createUseCase during createViewModel, so mTaskName, mDevId and mGroupId must
     * already be set.
     */
    open fun getRepository(): ITimerUseCase.IRepository<AlarmTimerBean> {
        val service = MicroContext.findServiceByInterface<AbsTimerService>(AbsTimerService::class.java.name)
        return NewDpTimerRepository(service, mTaskName, mDevId, mGroupId)
    }

    /** opens the edit page (route addAlarm) for the timer, or for a new one */
    open fun startSettingTimer(timerInfo: AlarmTimerBean?) {
        // Returns without navigating when the view model is not yet created or yields null.
        val wrapper = mViewModel?.getAlarmTimerWrapperBean(timerInfo) ?: return
        wrapper.groupId = mGroupId
        wrapper.devId = mGwId
        val bundle = Bundle()
        bundle.putParcelable(TimerSettingActivity.EXTRA_TIMER, wrapper)
        bundle.putAll(intent.extras ?: Bundle())
        // A null timer means a new one and uses REQUEST_ADD; an existing timer uses REQUEST_EDIT.
        UrlRouter.execute(UrlRouter.makeBuilder(this, TimerRouter.ACTIVITY_TIMER_SETTING, bundle,
            if (timerInfo == null) REQUEST_ADD else REQUEST_EDIT))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.timer_activity_list)
        initToolbar()
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.ty_alarm_title)
        // The group id is read first because firstDeviceOfGroup needs it when no device id is
        // given; for example, group 42 holding devices d1 and d2 gives mDevId d1 and mGwId "42".
        mGroupId = intent.getLongExtra(EXTRA_GROUP_ID, 0L)
        mDevId = intent.getStringExtra(EXTRA_DEV_ID) ?: firstDeviceOfGroup() ?: ""
        mGwId = if (mGroupId != 0L) mGroupId.toString() else mDevId
        mTaskName = intent.getStringExtra(EXTRA_TASK_NAME) ?: ""
        // buildDpList reads the schema of mDevId, so it must follow the device id lookup; an
        // unknown device gives an empty list.
        mAlarmDpBeanList = buildDpList()
        // Must come before the observers and initData, which both go through mViewModel.
        createViewModel()
        initView()
        initViewModelObserve()
        initData()
    }

    /**
     * Null when the group is unknown or has no devices.
     */
    private fun firstDeviceOfGroup(): String? =
        InnerTimerProxy.getGroupBean(mGroupId)?.deviceBeans?.firstOrNull()?.devId

    /** the device's settable switches and modes, each with the values a timer may give it */
    private fun buildDpList(): ArrayList<AlarmDpBean> {
        val list = ArrayList<AlarmDpBean>()
        // Read-only points are skipped, a bool gets true and false, an enum gets the range array
        // of its JSON property, and other types or empty ranges add nothing; for example, an enum
        // with range ["low","high"] gives rangeKeys low and high with realSelected 0, the first
        // value.
        InnerTimerProxy.getDeviceBean(mDevId)?.schemaMap?.values?.forEach { schema ->
            if (schema.mode == "ro") return@forEach
            val range: List<Any>? = when (schema.schemaType) {
                "bool" -> listOf(true, false)
                "enum" -> JSON.parseObject(schema.property)?.getJSONArray("range")?.toList()
                else -> null
            }
            if (!range.isNullOrEmpty()) {
                list.add(AlarmDpBean().apply {
                    dpId = schema.id
                    rangeKeys = ArrayList(range)
                    realSelected = 0
                })
            }
        }
        return list
    }

    /**
     * Passes mViewModel as well, so it has to run after the view model is assigned, as
     * createViewModel does.
     */
    open fun createUseCase(): ITimerUseCase = TimerUseCase(getRepository(), mViewModel)

    open fun createViewModel() {
        mViewModel = ViewModelProvider(this).get(TimerViewModel::class.java)
        // extra_repeat_mode defaults to 0 when absent; the dp list and the use case built from the
        // current fields go in together.
        mViewModel?.initData(mDevId, mGwId, intent.getIntExtra("extra_repeat_mode", 0),
            mTaskName, mAlarmDpBeanList, createUseCase())
    }

    open fun initView() {
        val list = findViewById<RecyclerView>(R.id.timer_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = mAdapter
        mEmpty = findViewById(R.id.timer_empty)
        findViewById<View>(R.id.timer_add).setOnClickListener { startSettingTimer(null) }
    }

    open fun initViewModelObserve() {
        // Each new list replaces the adapter's items and schema outright and redraws every row;
        // the empty-state text shows only for an empty list.
        mViewModel?.timerList?.observe(this, Observer { timers ->
            mAdapter.schema = mViewModel?.getSchema() ?: emptyMap()
            mAdapter.items = timers
            mAdapter.notifyDataSetChanged()
            mEmpty?.visibility = if (timers.isEmpty()) View.VISIBLE else View.GONE
        })
        mViewModel?.errorTip?.observe(this, Observer { tip ->
            TYToastManager.newBuilder(this).content(tip).show()
        })
    }

    open fun initData() {
        mViewModel?.refresh()
    }

    /**
     * Any request that returns RESULT_OK reloads the list; a cancelled edit leaves the list as it
     * was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            mViewModel?.refresh()
        }
    }

    private fun confirmDelete(timer: AlarmTimerBean) {
        FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(R.string.ty_alarm_delete_title),
            timer.time, object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    // Only the confirm button deletes; the dialog shows the timer's time as its
                    // message.
                    mViewModel?.deleteTimer(timer)
                }

                override fun onCancelClick() {}
            })
    }

    /** "Mon Tue", "every day" or "once" */
    private fun loopsText(loops: String?): String {
        val days = resources.getStringArray(R.array.ty_alarm_week_days)
        // loops holds seven '0'/'1' characters, one per day in the order of ty_alarm_week_days; a
        // null, wrongly sized or all-zero string reads as once, and "0100010" gives the names at
        // indexes 1 and 5.
        if (loops == null || loops.length != 7 || loops == "0000000") return getString(R.string.ty_alarm_once)
        if (loops == "1111111") return getString(R.string.ty_alarm_every_day)
        return loops.indices.filter { loops[it] == '1' }.joinToString(" ") { days[it] }
    }

    private fun dpsText(value: String?, schema: Map<String, SchemaBean>): String {
        // A null value or text that does not parse gives an empty string instead of an exception.
        val dps = try {
            JSON.parseObject(value)
        } catch (e: RuntimeException) {
            null
        } ?: return ""
        // Each point shows its schema name, or its id when the schema lacks it, and booleans
        // become the on and off strings; for example, {"1":true} with schema name Power gives
        // "Power: " followed by the on text.
        return dps.entries.joinToString(", ") { (id, v) ->
            val name = schema[id]?.name ?: id
            val shown = when (v) {
                true -> getString(R.string.ty_alarm_on)
                false -> getString(R.string.ty_alarm_off)
                else -> v.toString()
            }
            "$name: $shown"
        }
    }

    private inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val time: TextView = view.findViewById(R.id.timer_item_time)
        val detail: TextView = view.findViewById(R.id.timer_item_detail)
        val switch: SwitchCompat = view.findViewById(R.id.timer_item_switch)
    }

    private inner class TimerAdapter : RecyclerView.Adapter<Holder>() {
        var items: List<AlarmTimerBean> = emptyList()
        var schema: Map<String, SchemaBean> = emptyMap()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.timer_item, parent, false))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val timer = items[position]
            holder.time.text = timer.time
            val remark = if (timer.aliasName.isNullOrEmpty()) "" else "${timer.aliasName}  "
            holder.detail.text = remark + loopsText(timer.loops) + "  " + dpsText(timer.value, schema)
            // The listener is cleared before isChecked is set, so binding a recycled row does not
            // fire switchTimer with the previous timer.
            holder.switch.setOnCheckedChangeListener(null)
            // Status 1 shows as on, and any other value as off.
            holder.switch.isChecked = timer.status == 1
            holder.switch.setOnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
                mViewModel?.switchTimer(timer, checked)
            }
            holder.itemView.setOnClickListener { startSettingTimer(timer) }
            // Returning true consumes the long press, so it does not also count as a click.
            holder.itemView.setOnLongClickListener {
                confirmDelete(timer)
                true
            }
        }
    }
}
