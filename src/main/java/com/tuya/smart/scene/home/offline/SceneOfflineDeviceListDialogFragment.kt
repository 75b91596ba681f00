/*
 * Shows, as a dialog, the devices of one scene as loaded by OfflineDeviceListModel, with a cancel
 * action and a help link. newInstance stores the scene id in the arguments, and onCreateView reads
 * it back. onViewCreated then starts the load and collects the model's list while the fragment is
 * started, handing each non-empty list to the adapter. A help tap fetches a URL from RelationUtil
 * and opens it as web content before closing the dialog. If that fails, the exception's message is
 * shown as a toast.
 */
package com.tuya.smart.scene.home.offline

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.tuya.smart.scene.business.util.PadWrapperUtil
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.business.util.RouterManager
import com.tuya.smart.scene.home.R
import com.tuya.smart.scene.home.databinding.SceneDialogFragmentOfflineDeviceListBinding
import com.tuya.smart.widget.toast.TYToastManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

@AndroidEntryPoint(DialogFragment::class)
class SceneOfflineDeviceListDialogFragment : Hilt_SceneOfflineDeviceListDialogFragment() {

    companion object {
        private const val EXTRA_SCENE_ID = "extra_scene_id"

        @JvmStatic
        fun newInstance(sceneId: String): SceneOfflineDeviceListDialogFragment {
            return SceneOfflineDeviceListDialogFragment().apply {
                arguments = Bundle().also {
                    it.putString(EXTRA_SCENE_ID, sceneId)
                }
            }
        }
    }

    private lateinit var binding: SceneDialogFragmentOfflineDeviceListBinding

    private val viewModel: OfflineDeviceListModel by viewModels()

    private lateinit var sceneId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, before the dialog is built, so the dialog has no title bar and
        // uses the DialogActivity style.
        setStyle(STYLE_NO_TITLE, R.style.DialogActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing argument gives an empty scene id, so the lateinit field is always set before
        // onViewCreated uses it.
        sceneId = arguments?.getString(EXTRA_SCENE_ID).orEmpty()
        binding = SceneDialogFragmentOfflineDeviceListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.tvHelp.setOnClickListener {
            gotoWeb()
        }

        val adapter = SceneOfflineDeviceListAdapter()
        binding.rvOfflineDevice.adapter = adapter

        // A load starts each time the view is created. Because the model's StateFlow holds the
        // last list, a new collector receives it at once.
        viewModel.loadOfflineDevice(sceneId)

        lifecycleScope.launchWhenStarted {
            viewModel.invalidManualList.collect {
                // The initial empty list, and any empty result, are skipped, so the content width
                // stays as it was and the adapter keeps its previous list.
                if (it.isNotEmpty()) {
                    resetContentLayoutHeight()
                    adapter.submitList(it)
                }
            }
        }
    }

    private fun resetContentLayoutHeight() {
        val params = binding.rlContent.layoutParams
        // The width changes only in pad mode, where it becomes the first value of the pad popup
        // size spec. The params are written back in either case.
        if (PadWrapperUtil.isPadMode()) {
            params.width = PadWrapperUtil.getPadPopupSizeSpec(requireContext())[0]
        }
        binding.rlContent.layoutParams = params
    }

    private fun gotoWeb() {
        lifecycleScope.launchWhenCreated {
            try {
                val url = RelationUtil.getDeviceHelpUrl()
                // A blank URL does nothing and leaves the dialog open.
                if (url.isNotBlank()) {
                    RouterManager.launchWebContent(requireContext(), url)
                    dismiss()
                }
            } catch (e: Exception) {
                // An exception with a null message shows no toast.
                e.message?.let {
                    TYToastManager.newBuilder(requireActivity())
                        .content(it)
                        .show()
                }
            }
        }
    }

}
