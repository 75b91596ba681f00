/*
 * Loads the per-action results of one scene run and shows each as a cell; the run is named by the
 * event id in the launching intent. onCreate sets up the list and fetches once in a coroutine on
 * the main thread. The result replaces details, and the adapter redraws. The adapter reads details
 * directly, so each replacement must be followed by a notify.
 */
package com.tuya.smart.scene.record.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.business.SceneBaseActivity
import com.tuya.smart.scene.business.extensions.getCloudIcon
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.core.domain.log.SceneLogDetailListParam
import com.tuya.smart.scene.core.domain.log.SceneLogDetailListUseCase
import com.tuya.smart.scene.model.log.ExecuteLogDetail
import com.tuya.smart.scene.model.result.getData
import com.tuya.smart.scene.record.R
import com.tuya.smart.scene.record.databinding.LogDetailListBinding
import com.tuya.smart.scene.record.databinding.SceneLogDetailActivityBinding
import com.tuya.smart.scene.record.databinding.SceneLogDetailDialogItemBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The actions of one run (eventId) with whether each succeeded. */
@AndroidEntryPoint(SceneBaseActivity::class)
class SceneLogDetailActivity : Hilt_SceneLogDetailActivity() {

    @Inject
    lateinit var sceneLogDetailListUseCase: SceneLogDetailListUseCase

    /**
     * Empty until the fetch ends, so the list starts blank.
     */
    private var details: List<ExecuteLogDetail> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = SceneLogDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The list layout is attached under the activity's root view, and its own root is the list
        // itself.
        val list = LogDetailListBinding.inflate(layoutInflater, binding.root, true).root
        // adapter is a property initialised at construction, so it already exists here even though
        // it is declared below.
        list.adapter = adapter
        // A missing event id becomes an empty string, which is still sent in the request.
        val eventId = intent.getStringExtra(EXTRA_EVENT_ID) ?: ""
        lifecycleScope.launch {
            // A failed fetch, or one with no data, leaves an empty list and shows no error.
            details = getData(sceneLogDetailListUseCase(SceneLogDetailListParam(RelationUtil.relationId, eventId, 0))) ?: emptyList()
            adapter.notifyDataSetChanged()
        }
    }

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = details.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                SceneLogDetailDialogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val detail = details[position]
            // Binds the item layout again on each bind call to reach its cell.
            SceneLogDetailDialogItemBinding.bind(holder.itemView).cellLog.apply {
                setTitle(detail.actionEntityName)
                // An icon is set only when getCloudIcon returns one.
                detail.getCloudIcon()?.let { setIcon(it) }
                // execStatus 1 always shows the success text. Any other status shows errorMsg, or
                // the fail text when errorMsg is null; for example, status 0 with no message shows
                // the fail text.
                setInfoText(detail.errorMsg?.takeIf { detail.execStatus != 1 }
                    ?: getString(if (detail.execStatus == 1) R.string.scene_log_success else R.string.scene_log_fail))
            }
        }
    }

    companion object {
        private const val EXTRA_EVENT_ID = "extra_event_id"

        fun launchLogDetail(context: Context, eventId: String) {
            // Opens the detail screen for one run, named by its event id.
            context.startActivity(Intent(context, SceneLogDetailActivity::class.java).putExtra(EXTRA_EVENT_ID, eventId))
        }
    }
}
