/*
 * Shows a scene's trigger conditions on its detail screen and turns user actions on them into
 * calls on a view model shared with the host activity. Each emission of `sceneDetail` drives the
 * section: it sets the empty hint, the list, the add icon's dimming and the AND/OR label. Taps,
 * swipes and the action sheet either change the view model or open editing, and the new state
 * comes back through that same flow. `onViewCreated` must create `conditionAdapter` before
 * `initConditionList` and the collector use it.
 */
package com.tuya.smart.scene.construct.detail

import android.graphics.Color
import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.business.extensions.isLocal
import com.tuya.smart.scene.business.util.AnalysisUtil
import com.tuya.smart.scene.business.util.SceneUtil
import com.tuya.smart.scene.business.util.UIUtil
import com.tuya.smart.scene.construct.R
import com.tuya.smart.scene.construct.databinding.SceneDetailConditionFragmentBinding
import com.tuya.smart.scene.core.generateDeviceInfo
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.constant.ConditionMatch
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView
import com.tuya.smart.widget.common.action_sheet.TYCommonActionSheet
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint(Fragment::class)
class SceneDetailConditionFragment : Hilt_SceneDetailConditionFragment() {

    /**
     * Scoped to the host activity, so any fragment of that activity asking for this type gets the
     * same instance and sees the same `sceneDetail` state.
     */
    private val viewModel: SceneDetailViewModel by activityViewModels()

    private lateinit var binding: SceneDetailConditionFragmentBinding

    /**
     * Assigned in `onViewCreated` before anything reads it; touching it earlier throws.
     */
    private lateinit var conditionAdapter: SceneConditionAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SceneDetailConditionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        conditionAdapter = SceneConditionAdapter(object : OnSceneDetailClickListener {
            override fun onConditionClick(conditionIndex: Int) {
                // `NO_POSITION` is -1. Passing it to `get` would throw, so a tap on a row that is
                // being removed is ignored.
                if (conditionIndex == RecyclerView.NO_POSITION) {
                    return
                }
                // The index is looked up in the view model's list, not the adapter's. A null scene
                // or null condition list makes the tap do nothing.
                viewModel.sceneDetail.value?.conditions?.get(conditionIndex)?.let {
                    // A condition whose device carries the delete mark cannot be edited, so the
                    // user gets a toast and no editor opens.
                    if (it.isDevDelMark) {
                        UIUtil.showToast(
                            requireContext(),
                            getString(R.string.ty_scene_device_remove_tip)
                        )
                        return
                    }
                    SceneUtil.launchEditCondition(it, requireContext(), conditionIndex)
                }
            }

            override fun onActionClick(taskIndex: Int) {

            }
        })
        initConditionList()
        binding.ivConditionAdd.setOnClickListener {
            val sceneDetail = viewModel.sceneDetail.value
            // Only manual scenes are checked here. Every other scene type goes straight to the
            // condition dialog.
            if (sceneDetail?.sceneType() == SceneType.SCENE_TYPE_MANUAL) {
                val condition = viewModel.sceneDetail.value?.conditions?.firstOrNull()
                // a manual scene whose first condition has entity type 99 takes no further conditions
                if (condition?.entityType == 99) {
                    UIUtil.showToast(requireContext(), getString(R.string.scene_maunal_execute_not_add_condition))
                    return@setOnClickListener
                }
            }
            showConditionDialogFragment()
        }

        binding.tvEmptyCondition.setOnClickListener {
            showConditionDialogFragment()
        }

        binding.tvConditionTip.setOnClickListener {
            TYCommonActionSheet.Builder(requireContext()).setOptions(
                listOf(
                    getString(R.string.scene_condition_type_and),
                    getString(R.string.scene_condition_type_or)
                )
            ) { _, optionPosition, _ ->
                val match =
                    if (optionPosition == 0) ConditionMatch.MATCH_TYPE_AND
                    else ConditionMatch.MATCH_TYPE_OR
                // Picking the type that is already active skips the update. For example, with AND
                // stored, choosing option 0 yields AND, the two are equal and nothing is sent.
                if (ConditionMatch.getByValue(viewModel.sceneDetail.value?.matchType) != match) {
                    viewModel.updateSceneExtCondition(conditionMatch = match)
                }
            }.show()
        }

        // Collection is suspended while the fragment is below STARTED. `collectLatest` cancels a
        // block that is still running when a newer scene arrives.
        lifecycleScope.launchWhenStarted {
            viewModel.sceneDetail.collectLatest {
                val sceneDetail = it ?: return@collectLatest
                // Local scenes hide the whole condition section and skip every update below.
                if (sceneDetail.isLocal()) {
                    binding.root.visibility = View.GONE
                    return@collectLatest
                }
                binding.tvEmptyCondition.isVisible = sceneDetail.conditions.isNullOrEmpty()
                binding.viewDivider.isVisible = !sceneDetail.conditions.isNullOrEmpty()
                binding.rvSceneDetailCondition.isVisible = !sceneDetail.conditions.isNullOrEmpty()
                // Dims the add icon to 0.4 in the same case the add click refuses: a
                // non-automation scene whose first condition has entity type 99.
                binding.ivConditionAdd.alpha =
                    if (sceneDetail.sceneType() != SceneType.SCENE_TYPE_AUTOMATION && viewModel.sceneDetail.value?.conditions?.firstOrNull()?.entityType == 99) {
                        0.4f
                    } else {
                        1F
                    }
                // The AND/OR selector only shows for automation scenes.
                binding.tvConditionTip.isVisible =
                    sceneDetail.sceneType() == SceneType.SCENE_TYPE_AUTOMATION
                binding.tvConditionTip.text = getString(if (ConditionMatch.getByValue(sceneDetail.matchType) == ConditionMatch.MATCH_TYPE_AND) R.string.scene_condition_type_and else R.string.scene_condition_type_or)
                if (!sceneDetail.conditions.isNullOrEmpty()) {
                    conditionAdapter.submitList(sceneDetail.conditions)
                    // Reports device info on every non-empty emission, not just the first.
                    sceneDetail.stateDevice()
                }
            }
        }
    }

    private fun initConditionList() {
        binding.rvSceneDetailCondition.apply {
            setSwipeMenuItemClickListener { menuBridge ->
                menuBridge.closeMenu()
                val direction = menuBridge.direction
                // The same adapter position indexes both the adapter's list and the view model's
                // conditions, so both lists must stay in the same order.
                val position = menuBridge.adapterPosition
                if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                    // The adapter drops the row before the view model drops the condition. Only a
                    // swipe menu reported with direction -1 deletes anything.
                    conditionAdapter.submitList(conditionAdapter.currentList.toMutableList().apply { removeAt(position) })
                    viewModel.removeCondition(position)
                }
            }
            // Every row gets one full-height red delete item whose width is `delete_menu_width`.
            setSwipeMenuCreator { _, menu, _ ->
                val width: Int = this.resources.getDimensionPixelSize(R.dimen.delete_menu_width)
                val deleteItem = SwipeMenuItem(requireContext())
                    .setBackgroundColorResource(R.color.color_FF0000)
                    .setText(R.string.ty_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                menu.addMenuItem(deleteItem)
            }
            adapter = conditionAdapter
        }
    }

    private fun showConditionDialogFragment() {
        val sceneDetail = viewModel.sceneDetail.value
        // A scene with no id yet is being created, so the event sent depends on whether `id` is
        // null or empty.
        if (sceneDetail?.id.isNullOrEmpty()) {
            // 智能条件新增
            AnalysisUtil.eventMap("ty_8mlx1tgmbuiisivpccvaven6mpizzgy5")
        } else {
            // 智能条件编辑
            AnalysisUtil.eventMap("ty_tf343ql517diuxe2o5dtvlg35vkbx0xu")
        }
        // The dialog is attached to `childFragmentManager`, so it lives inside this fragment. Its
        // tag is the dialog's class name.
        ConditionDialogFragment().show(childFragmentManager, ConditionDialogFragment::class.java.name)
    }

    /**
     * Builds a pair from the conditions and sends its first value as `thingId` and its second as
     * `thingName`. The event id depends on whether the scene has an id. Any exception is printed
     * and swallowed, so a failure here cannot stop the collector that calls it.
     */
    private fun NormalScene.stateDevice() {
        try {
            val deviceInfo = generateDeviceInfo(this.conditions)
            AnalysisUtil.eventMap(if (id.isNullOrEmpty()) {
                "ty_shp5z705d2eh5uuankcsj5ny1p8uaa5n"
            } else {
                "ty_k2wez2ipesfculsxq3izz8j9z1hn6zto"
            }, mutableMapOf<String, Any?>().apply {
                this["thingId"] = deviceInfo.first
                this["thingName"] = deviceInfo.second
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
