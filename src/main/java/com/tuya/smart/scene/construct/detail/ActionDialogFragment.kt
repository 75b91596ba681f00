/*
 * Shows a full-screen dialog listing action items from the activity-scoped scene detail view
 * model. Tapping an item logs an analytics event with the scene type and the item's position. It
 * then either shows a toast, for a manual scene's app push trigger, or launches action creation
 * with the gateway id given to newInstance. The dialog closes in both cases. Two collectors
 * started in onViewCreated feed the list adapter and keep sceneType in step with the current
 * scene.
 */
package com.tuya.smart.scene.construct.detail

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.tuya.smart.scene.business.extensions.ActionItem
import com.tuya.smart.scene.business.extensions.generatePosition
import com.tuya.smart.scene.business.util.AnalysisUtil
import com.tuya.smart.scene.business.util.PadWrapperUtil
import com.tuya.smart.scene.business.util.SceneUtil
import com.tuya.smart.scene.business.util.UIUtil
import com.tuya.smart.scene.construct.R
import com.tuya.smart.scene.construct.databinding.ActionDialogFragmentBinding
import com.tuya.smart.scene.core.getSceneType
import com.tuya.smart.uispecs.component.util.DisplayUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

@AndroidEntryPoint(DialogFragment::class)
class ActionDialogFragment : Hilt_ActionDialogFragment() {

    /**
     * Scoped to the host activity, so the item list and scene detail come from the same instance
     * the activity uses.
     */
    private val viewModel: SceneDetailViewModel by activityViewModels()

    private lateinit var binding: ActionDialogFragmentBinding
    /**
     * Starts empty and is overwritten by each collected scene type, which may be null; null leaves
     * sceneType out of the analytics parameters.
     */
    var sceneType: String? = ""

    /**
     * Only in pad mode and landscape does it resize the dialog: the width comes from the first
     * value of the pad popup size and the height wraps content. It returns early when the fragment
     * is not attached.
     */
    private fun fitPad() {
        if (!isAdded) {
            return
        }
        if (PadWrapperUtil.isPadMode() && DisplayUtil.isLandscape(context)) {
            val params = binding.getRoot().layoutParams
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT
            val size = PadWrapperUtil.getPadPopupSizeSpec(requireActivity())
            dialog!!.window!!.setLayout(size[0], FrameLayout.LayoutParams.WRAP_CONTENT)
            binding.getRoot().layoutParams = params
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
        binding = ActionDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fitPad()
        // Only starts loading; the items reach the adapter through the actionItemList collector
        // below.
        viewModel.loadActionItemList()
        // Clicks that land on the root view, outside the list, close the dialog.
        binding.root.setOnClickListener {
            dismiss()
        }
        val detailActionAdapter = DetailActionAdapter { actionItem: ActionItem ->
            val param = LinkedHashMap<String, String>()
            sceneType?.let {
                param["sceneType"] = it
            }
            param["position"] = actionItem.generatePosition()
            AnalysisUtil.eventMap(
                "ty_c0opvmcfwz7j6mkaxtymbs8qzibdbor1",
                param
            )
            // Only an app push trigger in a manual scene is refused with a message; every other
            // item opens the create-action flow.
            if (actionItem.actionType == "appPushTrigger" && actionItem.isManual) {
                //Toast 提示
                UIUtil.showToast(
                    requireContext(),
                    getString(R.string.scene_manual_not_support_message)
                )
                dismiss()
            } else {
                val actionType = actionItem.actionType
                SceneUtil.launchCreateAction(
                    actionType,
                    requireContext(),
                    arguments?.getString(EXTRA_GW_ID)
                )
                dismiss()
            }
        }
        binding.rvDetailAction.adapter = detailActionAdapter
        // launchWhenStarted suspends collection while the fragment is below STARTED, so list
        // updates apply only while it is visible.
        lifecycleScope.launchWhenStarted {
            viewModel.actionItemList.collect {
                detailActionAdapter.submitList(it)
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.sceneDetail.collect {
                // Read at click time, so a tap before the first emission logs the initial empty
                // string.
                sceneType = it?.getSceneType()
            }
        }
    }

    companion object {

        /**
         * Bundle key holding the gateway id from newInstance, read back when launching action
         * creation; the value may be null.
         */
        private const val EXTRA_GW_ID = "extra_gw_id"

        @JvmStatic
        fun newInstance(gwId: String?): ActionDialogFragment {
            val fragment = ActionDialogFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_GW_ID, gwId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
