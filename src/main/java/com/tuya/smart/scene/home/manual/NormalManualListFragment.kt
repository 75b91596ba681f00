/*
 * Shows the home page's grid of manual scenes, with an empty-state view and a banner that counts
 * invalid manual scenes. onCreateView inflates the binding, wires the banner and add-scene clicks,
 * and sets side margins. onViewCreated registers a BLE data listener on the view model, builds the
 * adapter and grid, and then collects several view-model flows to update the banner, the empty
 * view, the adapter and navigation. The collect and recommend flows only feed resizePadding, which
 * remembers whether a header view is shown and adjusts the empty view's padding. onDestroy
 * unregisters the BLE listener.
 */
package com.tuya.smart.scene.home.manual

import android.os.Bundle
import androidx.fragment.app.Fragment
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.tuya.smart.TYThemeUtil
import com.tuya.smart.scene.business.util.AnalysisUtil
import com.tuya.smart.scene.business.util.ExposeUtil
import com.tuya.smart.scene.business.util.MicroServiceUtil
import com.tuya.smart.scene.business.util.OnItemExposeListener
import com.tuya.smart.scene.business.util.PadSceneUtil
import com.tuya.smart.scene.business.util.PadWrapperUtil
import com.tuya.smart.scene.business.util.UIUtil
import com.tuya.smart.scene.core.generateBuryingPointData
import com.tuya.smart.scene.home.R
import com.tuya.smart.scene.home.databinding.NormalManualListFragmentBinding
import com.tuya.smart.scene.home.invalid.SceneInvalidDialogActivity
import com.tuya.smart.scene.home.util.ViewUtil
import com.tuya.smart.scene.home.widget.padAdapter.SceneGridItemDecoration
import com.tuya.smart.theme.TyTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class NormalManualListFragment : Hilt_NormalManualListFragment() {
    /**
     * Set in onCreateView; reading it before that throws because it is lateinit.
     */
    lateinit var binding: NormalManualListFragmentBinding
    private val viewModel by viewModels<ManualListViewModel>()

    /**
     * These two flags hold the values from the last resizePadding call, so the next call can
     * compare old and new header state.
     */
    private var showCollectView: Boolean = false
    private var showRecommendView: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NormalManualListFragmentBinding.inflate(inflater, container, false)
        // Tapping the invalid-scene banner opens the invalid-scene dialog activity for the host
        // activity.
        binding.viewInvalid.root.run {
            setOnClickListener {
                SceneInvalidDialogActivity.launchSceneInvalidDialogActivity(
                    this@NormalManualListFragment.activity,
                    true
                )
            }
        }
        // Logs an analytics event tagged with the main-button position before opening the
        // construct guide. If getConstructService returns null, the safe call means nothing opens.
        binding.tvAddScene.setOnClickListener {
            AnalysisUtil.eventMap(
                "ty_hkb0hxyofprzt0a3kuvh0iiok78r6sre",
                mapOf(
                    "position" to "mainButton"
                )
            )
            MicroServiceUtil.getConstructService()?.launchConstructGuideActivity(requireContext())
        }
        // Margins are set right after inflation, before the root view is returned.
        resizeContainerMargin()
        return binding.root
    }

    override fun onDestroy() {
        // Matches the registration in onViewCreated.
        viewModel.unregisterBleIotDataListener()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.registerBleIotDataListener()
        val normalManualAdapter =
            NormalManualAdapter(object : OnManualClickListener {

                override fun executeManual(sceneId: String) {

                    // Finds the scene's position in the current list for the analytics payload. If
                    // the id is missing, indexOfFirst gives -1, getOrNull returns null and no
                    // event is logged, but clickScene below still runs.
                    viewModel.normalManualList.value.let { list ->
                        val index = list.indexOfFirst {
                            it.id == sceneId
                        }
                        list.getOrNull(index)?.let {
                            AnalysisUtil.eventMap(
                                "ty_30yzvtxylnfse4b1iyojsnni17enkbxz",
                                it.generateBuryingPointData(index)
                            )
                        }
                    }

                    viewModel.clickScene(sceneId, "smart")
                }

                override fun launchManualDetail(sceneId: String) {
                    viewModel.launchSceneDetail(sceneId)
                }

            })

        binding.rvNormalManual.apply {
            // Disables item animations, so submitList updates redraw rows in place.
            itemAnimator = null
            // The span count depends on pad mode and the given span-count key.
            layoutManager = GridLayoutManager(
                requireActivity(),
                PadSceneUtil.getSpanCount(
                    PadWrapperUtil.isPadMode(),
                    requireActivity(),
                    "homepage_scene_one_click_span_count"
                )
            )
            // The spacing between cells is 20dp in pad mode and 10dp otherwise, converted to
            // pixels.
            addItemDecoration(
                SceneGridItemDecoration(
                    requireActivity(),
                    UIUtil.dp2px(
                        requireActivity(), if (PadWrapperUtil.isPadMode()) {
                            20F
                        } else {
                            10F
                        }
                    )
                )
            )
            adapter = normalManualAdapter
        }
        ExposeUtil().setRecyclerItemExposeListener(binding.rvNormalManual,
            object : OnItemExposeListener {
                override fun onItemViewVisible(visible: Boolean, position: Int) {
                    viewModel.normalManualList.value.let { list ->
                        if (position in 0..list.size - 1) {
                            AnalysisUtil.eventMap(
                                "ty_f9grd52o3xis1ppvnixe526ydk1mu1ce",
                                list[position].generateBuryingPointData(position)
                            )
                        }
                    }
                }
            })
        // launchWhenStarted suspends collection while the view lifecycle is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.refreshInvalidManualCount.collect { list ->
                val tipStr = getString(R.string.ty_scene_invalid_manual_tip)
                // The invalid count fills the tip template, and the title text is appended after
                // it.
                val tipText: String = String.format(tipStr, list.size)
                binding.viewInvalid.root.visibility = if (list.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                val invalidTitle = getString(R.string.ty_scene_invalid_title_tip)
                val spanText: Spannable =
                    SpannableString(tipText + invalidTitle)
                // Only the appended title is colored, from tipText.length to the end. For example,
                // a 20-character tip plus a 4-character title colors characters 20 to 24.
                spanText.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_017AFF
                        )
                    ), tipText.length, spanText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.viewInvalid.tvTip.text = spanText
                // The invalid list is passed as the collect flag, and the recommend flag falls
                // back to false.
                resizePadding(showCollectView = list.isNotEmpty())
            }
        }
        // This uses launchWhenCreated, so the list can update the adapter before the view reaches
        // STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.normalManualList.collect { list ->
                binding.llManualEmpty.visibility = if (list.isEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                resizePadding()
                normalManualAdapter.submitList(list)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Each action performs its own navigation using the activity and the child fragment
            // manager.
            viewModel.navigationActions.collect { navigationAction ->
                navigationAction.navigation(requireActivity(), childFragmentManager)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.recommendManualList.collect { list ->
                resizePadding(showRecommendView = list.isNotEmpty())
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.collectManualList.collect { list ->
                resizePadding(showCollectView = list.isNotEmpty())
            }
        }
    }

    /**
     * Both the container and the banner get the theme's P4 dimension in pixels, minus 2, as start
     * and end margins. This happens only when their layout params are LinearLayout.LayoutParams.
     */
    private fun resizeContainerMargin() {
        binding.flContainer.apply {
            layoutParams = layoutParams.apply {
                if (this is LinearLayout.LayoutParams) {
                    marginStart = TYThemeUtil.dp2px(context, TyTheme.getDimen("P4")) - 2
                    marginEnd = TYThemeUtil.dp2px(context, TyTheme.getDimen("P4")) - 2
                }
            }
        }
        binding.viewInvalid.root.apply {
            layoutParams = layoutParams.apply {
                if (this is LinearLayout.LayoutParams) {
                    marginStart = TYThemeUtil.dp2px(context, TyTheme.getDimen("P4")) - 2
                    marginEnd = TYThemeUtil.dp2px(context, TyTheme.getDimen("P4")) - 2
                }
            }
        }
    }

    /**
     * Each call overwrites both flags, so the one not passed resets to false. For example, if
     * collect was true and the recommend flow then emits an empty list, both flags become false
     * while lastTemp is true, and the method returns without resizing.
     */
    private fun resizePadding(
        showCollectView: Boolean = false,
        showRecommendView: Boolean = false
    ) {
        val lastTemp = this.showCollectView || this.showRecommendView
        this.showCollectView = showCollectView
        this.showRecommendView = showRecommendView
        // Skip when no header view is shown now but one was shown before
        if ((showCollectView || showRecommendView).not() && lastTemp) {
            return
        }
        // A hidden empty view means the list has items, so no padding change is applied.
        if (binding.llManualEmpty.visibility == View.GONE) {
            return
        }
        // The padding is adjusted according to whether either header view is now shown.
        ViewUtil.resizePadding(
            requireContext(),
            binding.llManualEmpty,
            this.showCollectView || this.showRecommendView
        )
    }
}
