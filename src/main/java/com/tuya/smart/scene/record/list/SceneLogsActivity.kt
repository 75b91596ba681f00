/*
 * Pages through scene runs. load fetches a page using the last run held as its cursor, or starts
 * from the beginning on a refresh. It appends the page to logs and regroups everything into rows,
 * which the adapter shows as day headers and run rows. Scrolling to the end asks for more while
 * fewer runs than total are held. Pull-to-refresh and onCreate restart from the top. The loading
 * flag keeps at most one fetch running, so the scroll listener firing many times does no harm.
 */
package com.tuya.smart.scene.record.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.business.SceneBaseActivity
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.core.domain.log.SceneLogsListUseCase
import com.tuya.smart.scene.core.domain.log.SceneLogsParam
import com.tuya.smart.scene.model.log.ExecuteLogItem
import com.tuya.smart.scene.model.result.getData
import com.tuya.smart.scene.record.R
import com.tuya.smart.scene.record.databinding.SceneLogsActivityBinding
import com.tuya.smart.scene.record.databinding.SceneLogsItemDayBinding
import com.tuya.smart.scene.record.databinding.SceneLogsItemReportBinding
import com.tuya.smart.scene.record.detail.SceneLogDetailActivity
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The runs of the home's scenes over the last seven days, newest first and grouped by day; more
 * are loaded when the list reaches its end, and a run opens its per-action detail.
 */
@AndroidEntryPoint(SceneBaseActivity::class)
class SceneLogsActivity : Hilt_SceneLogsActivity() {

    @Inject
    lateinit var sceneLogsListUseCase: SceneLogsListUseCase

    private lateinit var binding: SceneLogsActivityBinding
    /**
     * Every run fetched so far, in the order received; rows is rebuilt from it.
     */
    private val logs = mutableListOf<ExecuteLogItem>()
    /**
     * The total count reported by the last refresh; the pages that follow leave it unchanged.
     */
    private var total = 0
    /**
     * True while a fetch runs; blocks further loads until that fetch ends.
     */
    private var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SceneLogsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setTitle(R.string.scene_logs).addBackAction { finish() }
        binding.tvMessageNone.setText(R.string.scene_logs_none)
        binding.rvMessage.adapter = adapter
        binding.rvMessage.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) returns false once the list cannot scroll any further
                // down.
                if (!recyclerView.canScrollVertically(1) && logs.size < total) load(false)
            }
        })
        binding.refreshMessage.setOnRefreshListener { load(true) }
        load(true)
    }

    private fun load(refresh: Boolean) {
        // A refresh asked for while a page loads is dropped, not queued; the running load still
        // stops the refresh spinner when it ends.
        if (loading) return
        loading = true
        lifecycleScope.launch {
            if (refresh) {
                // Zeroes the use case's stored time window before a refresh, so the window does
                // not carry over from earlier calls.
                sceneLogsListUseCase.endTime = 0
                sceneLogsListUseCase.startTime = 0
            }
            // The last run held is the cursor, and its eventId and execTime go into the request; a
            // refresh sends an empty id and 0.
            val last = if (refresh) null else logs.lastOrNull()
            val page = getData(sceneLogsListUseCase(SceneLogsParam(RelationUtil.relationId, last?.eventId ?: "", last?.execTime ?: 0)))
            // Old runs are cleared only after the new page arrives, so the list stays filled while
            // fetching; a refresh that fails still empties it.
            if (refresh) logs.clear()
            page?.let {
                // Only a refresh updates total.
                total = if (refresh) it.totalCount else total
                logs.addAll(it.datas.orEmpty())
            }
            // Regrouped from scratch over all runs, because a new page may continue the last day
            // shown.
            rows = group(logs)
            adapter.notifyDataSetChanged()
            // The empty message shows whenever no runs are held, including after a failed refresh.
            binding.tvMessageNone.visibility = if (logs.isEmpty()) View.VISIBLE else View.GONE
            binding.refreshMessage.isRefreshing = false
            // Cleared last, so a new load waits until the list has been updated.
            loading = false
        }
    }

    /** a day row (its first run's time) before each day's runs */
    private var rows: List<Pair<Boolean, ExecuteLogItem>> = emptyList()

    /**
     * Inserts a day row before each run whose day differs from that of the run before it. For
     * example, runs at 10:00 and 08:00 on one day and at 22:00 the day before give: day, run, run,
     * day, run. Each day row reuses its first run to get its date.
     */
    private fun group(items: List<ExecuteLogItem>): List<Pair<Boolean, ExecuteLogItem>> {
        // yyyyMMdd compares whole dates in the device's time zone, and the fixed locale keeps the
        // key's digits the same on every device.
        val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
        val result = mutableListOf<Pair<Boolean, ExecuteLogItem>>()
        var day: String? = null
        items.forEach {
            val d = dayFormat.format(Date(it.execTime))
            if (d != day) {
                day = d
                result.add(true to it)
            }
            result.add(false to it)
        }
        return result
    }

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = rows.size

        // 0 marks a day row and 1 a run; onCreateViewHolder picks the layout by this value.
        override fun getItemViewType(position: Int) = if (rows[position].first) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = if (viewType == 0) SceneLogsItemDayBinding.inflate(inflater, parent, false).root
            else SceneLogsItemReportBinding.inflate(inflater, parent, false).root
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val (isDay, item) = rows[position]
            val time = Date(item.execTime)
            if (isDay) {
                SceneLogsItemDayBinding.bind(holder.itemView).apply {
                    // Shows the day of month, the short month name and the weekday of the group,
                    // in the user's locale.
                    tvDay.text = SimpleDateFormat("dd", Locale.getDefault()).format(time)
                    tvMonth.text = SimpleDateFormat("MMM", Locale.getDefault()).format(time)
                    tvWeekend.text = SimpleDateFormat("EEEE", Locale.getDefault()).format(time)
                }
            } else {
                SceneLogsItemReportBinding.bind(holder.itemView).apply {
                    tvTime.text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(time)
                    tvContent.text = item.ruleName
                    // Only execResult 1 counts as a success; any other value shows the fail text.
                    tvExecResult.setText(if (item.execResult == 1) R.string.scene_log_success else R.string.scene_log_fail)
                    clContent.setOnClickListener {
                        // Tapping a run that has no eventId does nothing.
                        item.eventId?.let { SceneLogDetailActivity.launchLogDetail(this@SceneLogsActivity, it) }
                    }
                }
            }
        }
    }

    companion object {
        fun launchSceneLogs(context: Context) {
            context.startActivity(Intent(context, SceneLogsActivity::class.java))
        }
    }
}
