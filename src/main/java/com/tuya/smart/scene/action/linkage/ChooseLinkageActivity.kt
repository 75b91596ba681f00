/*
 * Lets the user pick scenes of one type as linkage actions of the scene being edited. The scene
 * type from the launcher picks the title and goes with the checked string to loadNormalList. The
 * view model owns the list and emits it on linkageList. Each emission toggles the empty view and
 * is diffed into the adapter. Next saves through the view model and finishes with RESULT_OK.
 */
package com.tuya.smart.scene.action.linkage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.action.R
import com.tuya.smart.scene.action.databinding.ChooseLinkageActivityBinding
import com.tuya.smart.scene.action.databinding.ChooseLinkageItemBinding
import com.tuya.smart.scene.business.SceneBaseActivity
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.widget.common.toolbar.bean.TextType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarActionType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

/**
 * The home's tap-to-run scenes to run, or automations to enable or disable, as actions of the
 * scene being edited.
 */
@AndroidEntryPoint(SceneBaseActivity::class)
class ChooseLinkageActivity : Hilt_ChooseLinkageActivity() {

    private val viewModel: ChooseLinkageViewModel by viewModels()
    private lateinit var binding: ChooseLinkageActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChooseLinkageActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra falls back to SCENE_TYPE_MANUAL.
        val sceneType = intent.getSerializableExtra(EXTRA_SCENE_TYPE) as SceneType? ?: SceneType.SCENE_TYPE_MANUAL
        // SCENE_TYPE_AUTOMATION gets one title resource, every other type the other.
        binding.toolbar.setTitle(
            if (sceneType == SceneType.SCENE_TYPE_AUTOMATION) R.string.ty_touch_smart else R.string.ty_execute_secene
        ).addBackAction { finish() }
            .addRightAction(ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold) {
                viewModel.saveLinkageAction()
                setResult(RESULT_OK)
                finish()
            })
        binding.tvEmpty.setText(R.string.scene_linkage_empty)
        val adapter = LinkageAdapter { item ->
            if (item.sceneType == SceneType.SCENE_TYPE_AUTOMATION && !item.checked) {
                AlertDialog.Builder(this)
                    .setItems(arrayOf(getString(R.string.scene_enable_automation), getString(R.string.scene_disable_automation))) { _, which ->
                        viewModel.updateLinkageList(item.linkageId ?: "", which == 0)
                    }.show()
            } else {
                viewModel.updateLinkageList(item.linkageId ?: "")
            }
        }
        binding.rvChooseLinkage.adapter = adapter
        viewModel.loadNormalList(sceneType, intent.getStringExtra(EXTRA_CHECKED_STRING))
        lifecycleScope.launchWhenStarted {
            viewModel.linkageList.collect {
                // Shown exactly when the latest emitted list is empty.
                binding.rlEmpty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                adapter.submitList(it)
            }
        }
    }

    /**
     * Rows match by linkageId and compare by data-class equality, so a change to checked or switch
     * rebinds only that row.
     */
    private class LinkageAdapter(private val onLinkageClick: (ChooseLinkageData) -> Unit) :
        ListAdapter<ChooseLinkageData, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<ChooseLinkageData>() {
            override fun areItemsTheSame(oldItem: ChooseLinkageData, newItem: ChooseLinkageData) = oldItem.linkageId == newItem.linkageId
            override fun areContentsTheSame(oldItem: ChooseLinkageData, newItem: ChooseLinkageData) = oldItem == newItem
        }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                ChooseLinkageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            ChooseLinkageItemBinding.bind(holder.itemView).apply {
                tvLinkageName.text = item.linkageName
                cbLinkage.isChecked = item.checked
                // The checkbox ignores taps, so the row's click listener alone changes state,
                // through the view model.
                cbLinkage.isClickable = false
                val automation = item.sceneType == SceneType.SCENE_TYPE_AUTOMATION
                // The hint shows only on a checked automation; switch true picks the enable text,
                // false the disable text.
                tvLinkageHint.visibility = if (automation && item.checked) View.VISIBLE else View.GONE
                tvLinkageHint.setText(if (item.switch) R.string.scene_enable_automation else R.string.scene_disable_automation)
                root.setOnClickListener { onLinkageClick(item) }
            }
        }
    }

    companion object {
        private const val EXTRA_SCENE_TYPE = "extra_scene_type"
        private const val EXTRA_CHECKED_STRING = "extra_checked_string"

        fun launchChooseLinkage(
            context: Context,
            sceneType: SceneType,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            checkedString: String? = null
        ) {
            val intent = Intent(context, ChooseLinkageActivity::class.java)
                .putExtra(EXTRA_SCENE_TYPE, sceneType).putExtra(EXTRA_CHECKED_STRING, checkedString)
            // Without a launcher no caller receives the result.
            if (resultLauncher != null) resultLauncher.launch(intent) else context.startActivity(intent)
        }
    }
}
