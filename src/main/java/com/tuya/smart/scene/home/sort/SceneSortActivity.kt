/*
 * Lets the user drag the home's automations or tap-to-run scenes into a new order and delete them;
 * an intent extra picks the type. Each drag rebuilds the order from the view model's current
 * normalList and hands it back with updateNormalList, and the normalList collector resubmits it to
 * the adapter. The toolbar's done action calls sortNormalList. A successful sort result closes the
 * screen, and a failure shows a toast. Deletes are confirmed first, and only delete errors are
 * shown.
 */
package com.tuya.smart.scene.home.sort

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.business.SceneBaseActivity
import com.tuya.smart.scene.business.util.UIUtil
import com.tuya.smart.scene.home.R
import com.tuya.smart.scene.home.databinding.SceneSortActivityBinding
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.model.result.succeeded
import com.tuya.smart.widget.common.toolbar.bean.TextType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarActionType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint

/**
 * Reorders the automations or the tap-to-run scenes of the home by dragging, and deletes them;
 * "done" saves the order.
 */
@AndroidEntryPoint(SceneBaseActivity::class)
class SceneSortActivity : Hilt_SceneSortActivity() {

    private lateinit var binding: SceneSortActivityBinding
    private val viewModel: SceneSortViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SceneSortActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra reads as the manual type, and a value getByValue doesn't recognise also
        // falls back to manual.
        val sceneType = SceneType.getByValue(intent.getIntExtra(EXTRA_SCENE_TYPE, SceneType.SCENE_TYPE_MANUAL.type))
            ?: SceneType.SCENE_TYPE_MANUAL
        binding.toolbar.setTitle(
            if (sceneType == SceneType.SCENE_TYPE_AUTOMATION) R.string.scene_sort_automation else R.string.scene_sort_manual
        ).addBackAction { finish() }
            .addRightAction(ToolbarBean(ToolbarActionType.Text, R.string.scene_done, TextType.Bold) { viewModel.sortNormalList() })

        // The adapter's callback only opens a confirmation that names the scene; the delete itself
        // goes to the view model by scene id.
        val adapter = SceneSortAdapter { scene ->
            UIUtil.showConfirmDialog(this, getString(R.string.scene_delete_confirm), scene.name, onConfirm = {
                viewModel.deleteScene(scene.id)
            })
        }
        binding.rvSortList.layoutManager = LinearLayoutManager(this)
        binding.rvSortList.adapter = adapter
        // Only up and down drags are allowed; the swipe directions are 0, so swiping is disabled
        // and onSwiped is left empty.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(recyclerView: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                val list = viewModel.normalList.value.toMutableList()
                // bindingAdapterPosition can be NO_POSITION (-1) while the adapter is updating;
                // the range check rejects it and returns false, so no move happens.
                val fromPosition = from.bindingAdapterPosition
                val toPosition = to.bindingAdapterPosition
                if (fromPosition !in list.indices || toPosition !in list.indices) return false
                // removeAt and then add at the target shifts the items in between: moving from 1
                // to 3 in [A,B,C,D] gives [A,C,D,B].
                list.add(toPosition, list.removeAt(fromPosition))
                // The adapter is not notified here; it changes only through what normalList emits
                // to the collector below.
                viewModel.updateNormalList(list)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }).attachToRecyclerView(binding.rvSortList)

        lifecycleScope.launchWhenStarted {
            viewModel.normalList.collect {
                adapter.submitList(it)
                binding.tvSceneEmpty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.sortResult.collect {
                // Loading is ignored. Any result that didn't succeed shows the fixed sort-failed
                // text, not the error's own message.
                if (it is Result.Loading) return@collect
                if (it.succeeded) finish() else UIUtil.showToast(this@SceneSortActivity, getString(R.string.scene_sort_failed))
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.deleteResult.collect {
                if (it is Result.Error) UIUtil.showToast(this@SceneSortActivity, it.exception.message)
            }
        }
        viewModel.loadNormalList(sceneType)
    }

    companion object {
        private const val EXTRA_SCENE_TYPE = "extra_scene_type"

        /**
         * The type travels as its int value and is turned back into a SceneType with getByValue on
         * arrival.
         */
        fun launchSceneSortActivity(context: Context, sceneType: SceneType) {
            context.startActivity(Intent(context, SceneSortActivity::class.java).putExtra(EXTRA_SCENE_TYPE, sceneType.type))
        }
    }
}
