/*
 * Shows a dialog with the results of running one manual scene. newInstance puts the scene id in
 * the arguments, and onCreateView reads it back before onViewCreated asks the view model to
 * monitor that scene. Two collectors, running while the fragment is at least started, send result
 * lists to the adapter and the scene name to the title. Any dismissal releases the device monitor
 * before the normal dismiss handling runs.
 */
package com.tuya.smart.scene.home.execute

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.tuya.smart.scene.business.util.PadWrapperUtil
import com.tuya.smart.scene.home.R
import com.tuya.smart.scene.home.databinding.ExecuteResultFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

@AndroidEntryPoint(DialogFragment::class)
class ExecuteResultFragment : Hilt_ExecuteResultFragment() {

    companion object {
        private const val EXTRA_MANUAL_ID = "extra_manual_id"

        @JvmStatic
        fun newInstance(sceneId: String): ExecuteResultFragment {
            return ExecuteResultFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_MANUAL_ID, sceneId)
                }
            }
        }
    }

    private lateinit var binding: ExecuteResultFragmentBinding
    private lateinit var sceneId: String
    /**
     * viewModels() scopes the view model to this fragment, so it outlives configuration changes
     * but not the fragment itself.
     */
    private val viewModel: ExecuteResultViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE,R.style.DialogActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A missing argument gives an empty id instead of an exception. It must be set here,
        // because onViewCreated passes it on.
        sceneId = arguments?.getString(EXTRA_MANUAL_ID).orEmpty()
        binding = ExecuteResultFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // onDismiss runs for every way the dialog closes (the OK button, back, or a touch
        // outside), so monitoring always stops.
        viewModel.releaseDeviceMonitor()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ExecuteResultAdapter()
        binding.rvExecuteResult.adapter = adapter
        binding.tvExecuteOk.setOnClickListener {
            dismiss()
        }

        viewModel.monitorExecuteResult(sceneId)
        lifecycleScope.launchWhenStarted {
            viewModel.executeResultList.collect {
                // Empty lists are ignored, so the list and its layout keep their last state until
                // results arrive.
                if (it.isNotEmpty()) {
                    resetContentLayoutHeight()
                    adapter.submitList(it)
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.manualScene.collect {
                // If the scene or its name is null, the title keeps its layout value.
                if (it != null) {
                    val sceneName = it.name
                    if (sceneName != null) {
                        binding.tvExecuteSceneName.text = sceneName
                    }
                }
            }
        }
    }

    // On pads, the content width follows the first value of the popup size spec.
    private fun resetContentLayoutHeight() {
        val lp = binding.clContent.layoutParams
        if (PadWrapperUtil.isPadMode()) {
            val sizes = PadWrapperUtil.getPadPopupSizeSpec(requireActivity())
            sizes.firstOrNull()?.let { width ->
                lp.width = width
            }
        }
        // The params are assigned back even outside pad mode, where they are unchanged. Assigning
        // them requests a new layout pass.
        binding.clContent.layoutParams = lp
    }
}
