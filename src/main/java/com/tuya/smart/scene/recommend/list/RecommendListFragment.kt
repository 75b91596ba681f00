/*
 * Shows recommended and collected scene cards for one scene type in two grids, each fed by a title
 * adapter concatenated in front of a card adapter. newInstance stores the type in the arguments
 * and onCreateView reads it back. onViewCreated then builds the adapters, grids and exposure
 * tracking, and collects the view model flows that match the type while the view is started. Each
 * emitted list passes through inputCollectData or inputRecommendData, which add a single header
 * row only when the list has cards.
 */
package com.tuya.smart.scene.recommend.list

import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.tuya.smart.TYThemeUtil
import com.tuya.smart.scene.business.util.ExposeUtil
import com.tuya.smart.scene.business.util.OnItemExposeListener
import com.tuya.smart.scene.business.util.PadSceneUtil
import com.tuya.smart.scene.business.util.PadWrapperUtil
import com.tuya.smart.scene.business.util.UIUtil
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.recommend.R
import com.tuya.smart.scene.recommend.databinding.RecommendListFragmentBinding
import com.tuya.smart.scene.recommend.detail.RecommendDetailActivity
import com.tuya.smart.scene.recommend.service.RecommendAnalysisUtil
import com.tuya.smart.scene.recommend.widget.RecommendGridItemDecoration
import com.tuya.smart.theme.TyTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

@AndroidEntryPoint(Fragment::class)
internal class RecommendListFragment : Hilt_RecommendListFragment() {

    companion object {

        private const val EXTRA_RECOMMEND_TYPE = "extra_recommend_type"

        /**
         * Stores the type's int value in the arguments rather than a field, so the value is still
         * there when the fragment is recreated from its arguments.
         */
        fun newInstance(sceneType: SceneType): RecommendListFragment {
            val fragment = RecommendListFragment()
            val argument = Bundle()
            argument.putInt(EXTRA_RECOMMEND_TYPE, sceneType.type)
            fragment.arguments = argument
            return fragment
        }
    }

    private lateinit var binding: RecommendListFragmentBinding
    private val viewModel: RecommendListViewModel by viewModels()
    /**
     * Assigned in onCreateView, so it is only read from the view creation onward.
     */
    private lateinit var sceneType: SceneType

    /**
     * These four adapters are created in onViewCreated, so calling inputCollectData or
     * inputRecommendData before then throws an uninitialized lateinit error.
     */
    private lateinit var recommendListAdapter: RecommendListAdapter
    private lateinit var collectListAdapter: RecommendListAdapter
    private lateinit var recommendTitleAdapter: RecommendListTitleAdapter
    private lateinit var collectTitleAdapter: RecommendListTitleAdapter

    fun inputCollectData(collectList: List<RecommendScene>) {
        // The title adapter gets either zero or one string, so the header occupies position 0 only
        // when cards exist; the span lookup and the exposure index below rely on this.
        collectTitleAdapter.submitList(if (collectList.isEmpty()) emptyList() else listOf(getString(R.string.scene_collected)))
        collectListAdapter.submitList(collectList)
    }

    fun inputRecommendData(recommendList: List<RecommendScene>) {
        recommendTitleAdapter.submitList(if (recommendList.isEmpty()) emptyList() else listOf(getString(R.string.ty_recommend_scene)))
        recommendListAdapter.submitList(recommendList)
    }

    private fun launchRecommendDetail(recommendId: Long) {
        RecommendDetailActivity.launchRecommendDetail(requireActivity(), recommendId, RecommendAnalysisUtil.SOURCE_SMART)
    }

    /**
     * Sets start and end margins from the theme dimension "P4" converted to pixels; if the params
     * are not FrameLayout.LayoutParams, the margins stay unchanged.
     */
    private fun resizeContainerMargin(view: View?) {
        view?.apply {
            (layoutParams as? FrameLayout.LayoutParams)?.run {
                marginStart = TYThemeUtil.dp2px(context, TyTheme.getDimen("P4"))
                marginEnd = TYThemeUtil.dp2px(context, TyTheme.getDimen("P4"))
            }
            // Reassigning the params through the setter makes the view request a new layout, so
            // the changed margins take effect.
            layoutParams = layoutParams
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With no arguments, getInt is not called and null is passed; whenever getByValue returns
        // null, automation is used.
        sceneType = SceneType.getByValue(arguments?.getInt(EXTRA_RECOMMEND_TYPE)) ?: SceneType.SCENE_TYPE_AUTOMATION
        binding = RecommendListFragmentBinding.inflate(inflater, container, false)

        // Inflated with the container but not attached, so the root's param type comes from that
        // container, which decides whether the margin change applies.
        resizeContainerMargin(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recommended cards report a click event with the item position before opening the detail
        // screen; collected cards below only open it.
        recommendListAdapter = RecommendListAdapter(
            onRecommendClickListener = { recommendScene, itemPos ->
                RecommendAnalysisUtil.sceneRecommendClick(recommendScene, itemPos)
                launchRecommendDetail(recommendScene.id)
            }
        )

        collectListAdapter = RecommendListAdapter(
            onRecommendClickListener = { recommendScene, _ ->
                launchRecommendDetail(recommendScene.id)
            }
        )
        recommendTitleAdapter = RecommendListTitleAdapter()
        collectTitleAdapter = RecommendListTitleAdapter()

        // The title goes first, so with a header present, card i sits at concat position i + 1.
        val concatCollectAdapter = ConcatAdapter(collectTitleAdapter, collectListAdapter)
        val concatRecommendAdapter = ConcatAdapter(recommendTitleAdapter, recommendListAdapter)

        // Both grids share this column count, chosen by whether pad mode is on.
        val recommendCardSpanCount = PadSceneUtil.getRecommendCardSpanCount(requireActivity(), PadWrapperUtil.isPadMode())

        //推荐场景曝光
        ExposeUtil().apply {
            setRecyclerItemExposeListener(binding.rvRecommendList, object :
                OnItemExposeListener {
                override fun onItemViewVisible(isVisible: Boolean, position: Int) {
                    // Positions are concat positions, so 1 is subtracted to skip the header.
                    // Position 3 maps to currentList[2], and position 0 gives -1 and is ignored.
                    // Only the recommended grid is tracked.
                    if (isVisible && (position - 1) in 0 until recommendListAdapter.currentList.size) {
                        RecommendAnalysisUtil.exposeRecommendList(recommendListAdapter.currentList[position - 1])
                    }
                }
            })
        }

        binding.rvCollectList.apply {
            // No item animator, so each resubmitted list redraws without change animations.
            itemAnimator = null
            adapter = concatCollectAdapter
            val gridItemDecoration = RecommendGridItemDecoration(
                requireActivity(),
                UIUtil.dp2px(requireActivity(), if (PadWrapperUtil.isPadMode()) 20f else 10f),
            )
            addItemDecoration(gridItemDecoration)

            val gridLayoutManager = GridLayoutManager(requireActivity(),
                recommendCardSpanCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

                    override fun getSpanSize(position: Int): Int {
                        // The header at position 0 takes the whole row. With 2 columns it spans 2
                        // and each card spans 1.
                        return if (position == 0) recommendCardSpanCount else 1
                    }
                }
            }
            layoutManager = gridLayoutManager
        }

        binding.rvRecommendList.apply {
            itemAnimator = null
            adapter = concatRecommendAdapter

            val gridItemDecoration = RecommendGridItemDecoration(
                requireActivity(),
                UIUtil.dp2px(requireActivity(), if (PadWrapperUtil.isPadMode()) 20f else 10f)
            )
            addItemDecoration(gridItemDecoration)

            val gridLayoutManager = GridLayoutManager(requireActivity(),
                recommendCardSpanCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (position == 0) recommendCardSpanCount else 1
                    }
                }
            }
            layoutManager = gridLayoutManager
        }

        // Runs in the view lifecycle scope, so collection pauses below STARTED and ends when the
        // view is destroyed. Types other than automation and manual collect nothing, so both grids
        // stay empty.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            when (sceneType) {
                SceneType.SCENE_TYPE_AUTOMATION -> {
                    viewModel.recommendAutomationList.collect { inputRecommendData(it) }
                }
                SceneType.SCENE_TYPE_MANUAL -> {
                    viewModel.recommendManualList.collect { inputRecommendData(it) }
                }
                else -> {}
            }
        }

        // A separate coroutine is needed because collect suspends until its flow completes, which
        // would delay the collected list if both ran in one block.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            when (sceneType) {
                SceneType.SCENE_TYPE_AUTOMATION -> {
                    viewModel.collectAutomationList.collect { inputCollectData(it) }
                }
                SceneType.SCENE_TYPE_MANUAL -> {
                    viewModel.collectManualList.collect { inputCollectData(it) }
                }
                else -> {}
            }
        }
    }
}
