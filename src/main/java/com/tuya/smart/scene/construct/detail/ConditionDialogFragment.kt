/*
 * Shows a dialog of condition choices for the scene held in the activity-scoped
 * SceneDetailViewModel. When the view is created, the dialog is resized for landscape pad mode and
 * the view model is asked to load the list. The list is then collected from conditionItemList into
 * a DetailConditionAdapter. A tap on a disabled item shows a toast and leaves the dialog open. An
 * enabled item of type 99 updates the view model's edited condition, any other type starts
 * condition creation through SceneUtil, and both paths then dismiss.
 */
package com.tuya.smart.scene.construct.detail

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.tuya.smart.scene.business.util.MapUtil
import com.tuya.smart.scene.business.util.PadWrapperUtil
import com.tuya.smart.scene.business.util.SceneUtil
import com.tuya.smart.scene.business.util.UIUtil
import com.tuya.smart.scene.construct.R
import com.tuya.smart.scene.construct.databinding.ConditionDialogFragmentBinding
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.uispecs.component.util.DisplayUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint(DialogFragment::class)
class ConditionDialogFragment : Hilt_ConditionDialogFragment() {

    private lateinit var binding: ConditionDialogFragmentBinding

    private val viewModel by activityViewModels<SceneDetailViewModel>()

    /**
     * Does nothing unless the fragment is added and the device is a pad in landscape. It uses
     * binding and dialog, so it must run after onCreateView.
     */
    private fun fitPad() {
        if (!isAdded) return
        if (PadWrapperUtil.isPadMode() && DisplayUtil.isLandscape(context)) {
            val layoutParams = binding.root.layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // Width comes from the first element of the pad popup size spec, and the height wraps
            // the content.
            dialog!!.window!!.setLayout(
                PadWrapperUtil.getPadPopupSizeSpec(requireActivity())[0],
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Assigning the params back applies the height change, because editing the existing
            // params object alone does not request a new layout.
            binding.root.layoutParams = layoutParams
        }
    }


    override fun getTheme(): Int {
        return R.style.FullDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConditionDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fitPad()
        // Any tap that reaches the root view, rather than a list row, closes the dialog.
        binding.root.setOnClickListener { dismiss() }
        // The geofence support flag is passed on so the view model decides which items appear.
        viewModel.loadConditionItemList(MapUtil.isSupportGeofence(requireContext()))
        val conditionAdapter = DetailConditionAdapter { item ->
            if (item.type == 99) {
                if (item.disable) {
                    // An automation scene that already has at least one condition gets the "cannot
                    // coexist" message, and every other case gets the generic one. The `?: false`
                    // makes a null detail or null conditions list count as empty.
                    val stringRes = if ((viewModel.sceneDetail.value?.conditions?.isNotEmpty()
                            ?: false) && viewModel.sceneDetail.value?.sceneType() == SceneType.SCENE_TYPE_AUTOMATION
                    ) {
                        R.string.scene_maunal_execute_not_exsit_with_other
                    } else {
                        R.string.scene_action_not_support_this_condition
                    }
                    UIUtil.showToast(requireContext(), getString(stringRes))
                    // Returning early skips dismiss(), so the user can pick another item.
                    return@DetailConditionAdapter
                }
                viewModel.updateEditCondition(item.type)
            } else {
                if (item.disable) {
                    UIUtil.showToast(
                        requireContext(),
                        getString(R.string.ty_scene_not_support_add_the_condition)
                    )
                    return@DetailConditionAdapter
                }
                val type = item.type
                SceneUtil.launchCreateCondition(type, requireContext())
            }
            // Only reached by enabled items, after they have been handled.
            dismiss()
        }
        binding.rvDetailCondition.adapter = conditionAdapter
        // Collection is suspended while the fragment is below STARTED. Each emitted list is passed
        // to submitList, which diffs it against the current rows.
        lifecycleScope.launchWhenStarted {
            viewModel.conditionItemList.collectLatest {
                conditionAdapter.submitList(it)
            }
        }
    }
}
