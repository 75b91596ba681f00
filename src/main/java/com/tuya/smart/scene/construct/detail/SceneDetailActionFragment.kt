/*
 * Shows and edits the action list of the scene held by the activity-scoped SceneDetailViewModel.
 * In onViewCreated the adapter is built first, because initActionList attaches it to the list, and
 * then the view model's sceneDetail flow is collected to fill the list and toggle the empty state.
 * Swipe-delete, long-press drag, item taps and the add buttons push changes back through
 * removeAction and sortActions, or open action-editing screens. The gotoDeviceChoose flag is set
 * by the collector and read by the add handler, which picks the screen to open.
 */
package com.tuya.smart.scene.construct.detail

import android.graphics.Color
import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.api.MicroContext
import com.tuya.smart.scene.business.extensions.isLocal
import com.tuya.smart.scene.business.extensions.isLocalAction
import com.tuya.smart.scene.business.util.AnalysisUtil
import com.tuya.smart.scene.business.util.DeviceUtil
import com.tuya.smart.scene.business.util.SceneUtil
import com.tuya.smart.scene.business.util.UIUtil
import com.tuya.smart.scene.construct.R
import com.tuya.smart.scene.construct.databinding.SceneDetailActionFragmentBinding
import com.tuya.smart.scene.core.generateDeviceIds
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import java.util.Collections

@AndroidEntryPoint(Fragment::class)
class SceneDetailActionFragment : Hilt_SceneDetailActionFragment() {
    /**
     * Shared with the hosting activity, so other screens of the same activity see the same scene
     * and its edits.
     */
    private val viewModel: SceneDetailViewModel by activityViewModels()
    /**
     * Set to true by the collector when the scene is local; nothing shown here sets it back to
     * false.
     */
    private var gotoDeviceChoose = false

    private lateinit var actionAdapter: SceneActionAdapter
    private lateinit var binding: SceneDetailActionFragmentBinding

    private fun initActionList(){
        binding.rvSceneDetailAction.apply {
            // Long-press drag lets items be reordered; the resulting moves arrive in onItemMove
            // below.
            setLongPressDragEnabled(true)
            setSwipeMenuItemClickListener {
                it.closeMenu()
                val direction = it.direction
                val adapterPosition = it.adapterPosition
                // A swipe on a row that is no longer bound to an adapter position reports
                // NO_POSITION, and such clicks are ignored.
                if(adapterPosition == RecyclerView.NO_POSITION){
                    return@setSwipeMenuItemClickListener
                }
                // The only menu is the delete item added to the right side by the creator below,
                // so only right-side clicks act.
                if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                    val currentAction =
                        (viewModel.sceneDetail.value as? NormalScene)?.actions?.get(adapterPosition)
                    if (currentAction == null) {
                        return@setSwipeMenuItemClickListener
                    }
                    // A null entityId is looked up as an empty id; an offline Zigbee sub-device
                    // with a local action cannot be deleted and only shows a toast.
                    val device = DeviceUtil.getDevice(currentAction.entityId ?: "")
                    if (device != null && device.isZigBeeSubDev() && !device.isOnline
                        && currentAction.isLocalAction()
                    ) {
                        UIUtil.showToast(
                            requireContext(),
                            getString(R.string.scene_zigbee_offline)
                        )
                        return@setSwipeMenuItemClickListener
                    }
                    // A copy of the shown list is updated at once and the view model is then told
                    // to drop the same index. For example, swiping index 1 of [A, B, C] shows [A,
                    // C] and calls removeAction(1).
                    actionAdapter.submitList(actionAdapter.currentList.toMutableList().apply { removeAt(adapterPosition) })
                    viewModel.removeAction(adapterPosition)
                }
            }
            // Each row gets one red delete item on its right, with the width taken from the
            // delete_menu_width dimension and the full row height.
            setSwipeMenuCreator { leftMenu, rightMenu, viewType ->
                val width = resources.getDimensionPixelSize(R.dimen.delete_menu_width)
                val rightItem = SwipeMenuItem(requireContext())
                    .setBackgroundColorResource(R.color.color_FF0000)
                    .setText(R.string.ty_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(MATCH_PARENT)
                rightMenu.addMenuItem(rightItem) // 添加菜单到右侧。

            }

            setOnItemMoveListener(object : OnItemMoveListener {
                override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder?) {

                }

                override fun onItemMove(
                    srcHolder: RecyclerView.ViewHolder,
                    targetHolder: RecyclerView.ViewHolder
                ): Boolean {
                    val fromPosition = srcHolder.bindingAdapterPosition
                    val toPosition = targetHolder.bindingAdapterPosition
                    // If the scene is not a NormalScene or has no actions, the move is accepted
                    // without changing any data.
                    val data = (viewModel.sceneDetail.value as? NormalScene)?.actions ?: return true
                    if (fromPosition > -1 && toPosition > -1) {
                        // Swaps within the scene's own action list; moving from 1 to 2 turns [A,
                        // B, C] into [A, C, B].
                        Collections.swap(data, fromPosition, toPosition)
                    }
                    actionAdapter.notifyItemMoved(fromPosition, toPosition)
                    // The swapped list is passed to the view model so the new order is stored in
                    // the scene.
                    viewModel.sortActions(data)
                    return true
                }
            })

            adapter = actionAdapter
        }
    }

    /**
     * Local scenes go straight to device action creation with the gateway id; other scenes log an
     * analytics event for a new or an existing scene and then open the action picker dialog.
     */
    private fun showActionDialogFragment() {
        if(gotoDeviceChoose){
            SceneUtil.launchCreateAction(
                "dpIssue",
                requireContext(),
                viewModel.gwId
            )
        } else {
            // A scene with a null or empty id is treated as not yet saved.
            val isNew = viewModel.sceneDetail.value?.id.isNullOrEmpty()
            if(isNew){
                AnalysisUtil.eventMap("ty_smyq8y01co1rqgppcsx1agc5z08o8gzn")
            }else{
                AnalysisUtil.eventMap("ty_ouq09os1mpj06pkt0o3nzoprbkxecj1b")
            }
            ActionDialogFragment.newInstance(viewModel.gwId).show(childFragmentManager, ActionDialogFragment::class.java.name)
        }
    }

    /**
     * Sends the device ids and names of the actions to analytics, using a different event for
     * unsaved and saved scenes.
     */
    private fun stateDevice(actions: List<SceneAction>, it: NormalScene){
        try {
            val devIds = actions.generateDeviceIds()
            val map = mutableMapOf<String, Any?>()
            map["thingId"] = devIds.first
            map["thingName"] = devIds.second
            val isNew = it.id.isNullOrEmpty()
            if(isNew){
                AnalysisUtil.eventMap("ty_rburf5hwcyl2cnvekisdd1gy4tcvv0nf", map)
            }else{
                AnalysisUtil.eventMap("ty_5abadapgogox0m0epc98ohnu8kxl07g9", map)
            }
        }catch (e: Exception) {
            // Any failure while building or sending the event is printed and swallowed, so the
            // collector still goes on.
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = SceneDetailActionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be created before initActionList, which assigns actionAdapter to the RecyclerView.
        actionAdapter = SceneActionAdapter(object : OnSceneDetailClickListener {
            override fun onActionClick(index: Int) {
                // Taps on rows without a bound position are ignored; otherwise the action at that
                // index is opened for editing, with its index passed along.
                if(index == RecyclerView.NO_POSITION) {
                    return
                }
                val currentAction =
                    (viewModel.sceneDetail.value as? NormalScene)?.actions?.get(index)
                if (currentAction != null) {
                    SceneUtil.launchEditAction(
                        currentAction,
                        requireActivity(),
                        index
                    )
                }

            }

            override fun onConditionClick(index: Int) {

            }
        })

        initActionList()

        binding.ivActionAdd.setOnClickListener {
            showActionDialogFragment()
        }
        binding.tvEmptyAction.setOnClickListener {
            showActionDialogFragment()
        }
        // The flow is only collected while the fragment is at least started, and the collection
        // pauses when it stops.
        lifecycleScope.launchWhenStarted {
            viewModel.sceneDetail.collect {
                val sceneDetail = it as? NormalScene
                if (sceneDetail == null) {
                    return@collect
                }
                // A local scene gets its own title, and the add buttons switch to direct device
                // choice.
                if(sceneDetail.isLocal()){
                    binding.tvActionTitle.text = MicroContext.getApplication().getString(R.string.scene_one_click_execute_actions)
                    gotoDeviceChoose = true
                }
                val actions = sceneDetail.actions
                // Null and empty lists both show the empty-state text and hide the list and the
                // divider.
                binding.tvEmptyAction.visibility = if (actions.isNullOrEmpty()) View.VISIBLE else View.GONE
                binding.rvSceneDetailAction.visibility = if (actions.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.viewDivider.visibility = if (actions.isNullOrEmpty()) View.GONE else View.VISIBLE
                // A null list leaves the adapter's earlier contents in place, while an empty list
                // is submitted and clears it.
                if(actions == null) return@collect
                actionAdapter.submitList(actions)
                stateDevice(actions, sceneDetail)
            }

        }
    }




}
