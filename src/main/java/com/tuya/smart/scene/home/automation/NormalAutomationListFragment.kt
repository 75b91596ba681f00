/*
 * Shows the user's normal automations in a grid, with an empty-state view, a banner counting
 * invalid automations, and analytics events for item clicks and exposure. onCreateView inflates
 * the binding and wires the banner and add button. onViewCreated builds the adapter, sets up the
 * RecyclerView, then starts view-lifecycle collectors on the view model's flows. The
 * invalid-count, collect and recommend collectors all call resizePadding, which keeps
 * showCollectView and showRecommendView between calls, so the empty view's padding depends on
 * which flow emitted last.
 */
package com.tuya.smart.scene.home.automation

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.tuya.smart.TYThemeUtil
import com.tuya.smart.scene.business.extensions.validateGeoFencing
import com.tuya.smart.scene.business.util.AnalysisUtil
import com.tuya.smart.scene.business.util.ExposeUtil
import com.tuya.smart.scene.business.util.MicroServiceUtil
import com.tuya.smart.scene.business.util.OnItemExposeListener
import com.tuya.smart.scene.business.util.PadSceneUtil
import com.tuya.smart.scene.business.util.PadWrapperUtil
import com.tuya.smart.scene.business.util.UIUtil
import com.tuya.smart.scene.core.generateBuryingPointData
import com.tuya.smart.scene.home.R
import com.tuya.smart.scene.home.databinding.NormalAutomationListFragmentBinding
import com.tuya.smart.scene.home.invalid.SceneInvalidDialogActivity
import com.tuya.smart.scene.home.util.ViewUtil
import com.tuya.smart.scene.home.widget.padAdapter.SceneGridItemDecoration
import com.tuya.smart.theme.TyTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

@AndroidEntryPoint(Fragment::class)
class NormalAutomationListFragment : Hilt_NormalAutomationListFragment() {
    /**
     * Scoped to this fragment; its flows are both collected below and read synchronously through
     * .value in the click and exposure callbacks.
     */
    private val viewModel by viewModels<AutomationListViewModel>()

    /**
     * Assigned in onCreateView; touching it before then throws.
     */
    private lateinit var binding: NormalAutomationListFragmentBinding

    /**
     * Both flags hold the values from the previous resizePadding call, so it can detect a
     * shown-to-hidden change.
     */
    private var showCollectView: Boolean = false //是否显示模板收藏view
    private var showRecommendView: Boolean = false //是否显示推荐view

    /**
     * 更新容器 无效自动化 margin
     */
    private fun resizeContainerMargin() {
        // Gives the container and the invalid banner the same themed start and end margins;
        // margins change only for LinearLayout params, otherwise the params are reassigned
        // unchanged.
        binding.flContainer?.apply {
            val flLp = this.layoutParams
            if (flLp is LinearLayout.LayoutParams) {
                flLp.marginStart = TYThemeUtil.dp2px(this.context, TyTheme.getDimen("P4"))
                flLp.marginEnd = TYThemeUtil.dp2px(this.context, TyTheme.getDimen("P4"))
            }
            this.layoutParams = flLp
        }

        binding.viewInvalid.root?.let {
            val vLp = it.layoutParams
            if (vLp is LinearLayout.LayoutParams) {
                vLp.marginStart = TYThemeUtil.dp2px(it.context, TyTheme.getDimen("P4"))
                vLp.marginEnd = TYThemeUtil.dp2px(it.context, TyTheme.getDimen("P4"))
            }
            it.layoutParams = vLp
        }
    }

    /**
     * 更新空视图 padding
     */
    private fun resizePadding(
        collectShow: Boolean = false,
        recommendShow: Boolean = false
    ) {
        // Example: collect data was shown (oldShow true) and now emits empty, so collectShow false
        // and recommendShow defaults to false; isCollection is false, the call returns early, and
        // both flags are now false.
        val isCollection = collectShow || recommendShow
        val oldShow = this.showCollectView || this.showRecommendView
        // The flags are saved before the early returns, so the next call compares against these
        // values even when this call resizes nothing; a call naming only one flag resets the other
        // to false.
        this.showCollectView = collectShow
        this.showRecommendView = recommendShow

        //若collectionView和recommendView此前显示、现在均隐藏则不更新
        if (!isCollection && oldShow) {
            return
        }

        //空视图隐藏时不更新
        if (binding.llAutomationEmpty.visibility == View.GONE) {
            return
        }

        // isCollection selects which padding ViewUtil applies to the empty view.
        ViewUtil.resizePadding(
            requireContext(),
            binding.llAutomationEmpty,
            isCollection
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = NormalAutomationListFragmentBinding.inflate(inflater, container, false)

        binding.viewInvalid.root.setOnClickListener {
            SceneInvalidDialogActivity.launchSceneInvalidDialogActivity(
                activity,
                false
            )
        }

        binding.tvAddScene.setOnClickListener {
            // The event is logged before the service lookup, so it is still sent when
            // getConstructService returns null and no guide opens.
            AnalysisUtil.eventMap(
                "ty_hkb0hxyofprzt0a3kuvh0iiok78r6sre",
                mutableMapOf<String, String>().apply {
                    put("position", "mainButton")
                })
            MicroServiceUtil.getConstructService()
                ?.launchConstructGuideActivity(
                    requireContext()
                )
        }

        // Margins are set once per view creation, before the root is returned.
        resizeContainerMargin()

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val normalAutomationAdapter = NormalAutomationAdapter(object : OnAutomationClickListener {
            override fun launchAutomationDetail(sceneId: String) {

                // Finds the clicked item by id and logs two events, one with its list index;
                // return@let leaves only the let block, so launchSceneDetail runs whether or not
                // an id matched.
                viewModel.normalAutomationList.value.let { automationList ->
                    for ((index, automation) in automationList.withIndex()) {
                        if (automation.id == sceneId) {
                            AnalysisUtil.eventMap(
                                "ty_i2sgf0jm9oydzwxd00x9knr1dk9707np",
                                automation.generateBuryingPointData()
                            )
                            AnalysisUtil.eventMap(
                                "ty_30yzvtxylnfse4b1iyojsnni17enkbxz",
                                automation.generateBuryingPointData(index)
                            )
                            return@let
                        }
                    }
                }

                viewModel.launchSceneDetail(sceneId)
            }

            override fun switchEnable(sceneId: String) {
                // The switch is toggled only if the id is in the current list snapshot and
                // validateGeoFencing passes for its conditions; otherwise nothing happens.
                viewModel.normalAutomationList.value.firstOrNull { it.id == sceneId }?.let {
                    if (validateGeoFencing(it.conditions, requireActivity())) {
                        viewModel.validateSwitchEnable(sceneId)
                    }
                }
            }
        })

        binding.rvNormalAutomation.apply {
            // With no item animator, submitList updates are not animated.
            itemAnimator = null
            // Span count comes from PadSceneUtil using pad mode and the given config key.
            layoutManager = GridLayoutManager(
                requireActivity(),
                PadSceneUtil.getSpanCount(
                    PadWrapperUtil.isPadMode(),
                    requireActivity(),
                    "homepage_scene_auto_card_span_count",
                )
            )

            // Item spacing is 20dp in pad mode, otherwise 10dp, converted to pixels.
            addItemDecoration(
                SceneGridItemDecoration(
                    requireActivity(),
                    UIUtil.dp2px(
                        requireActivity(),
                        if (PadWrapperUtil.isPadMode()) 20F else 10F
                    )
                )
            )
            adapter = normalAutomationAdapter
        }

        ExposeUtil().setRecyclerItemExposeListener(binding.rvNormalAutomation,
            object : OnItemExposeListener {
                override fun onItemViewVisible(isVisible: Boolean, position: Int) {
                    val automationList = viewModel.normalAutomationList.value
                    // Guards against exposure positions outside the current snapshot; with size 3,
                    // position 3 returns without logging.
                    if (position < 0 || position > automationList.size - 1) {
                        return
                    }
                    val automation = automationList[position]
                    val buryingPointData = automation.generateBuryingPointData(position)
                    AnalysisUtil.eventMap("ty_f9grd52o3xis1ppvnixe526ydk1mu1ce", buryingPointData)
                }
            })

        // Collects while the view lifecycle is at least CREATED.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.refreshInvalidAutomationCount.collect { infos ->
                val tvTipContent =
                    String.format(getString(R.string.ty_scene_invalid_smart_tip), infos.size)

                binding.viewInvalid.root.visibility =
                    if (infos.isEmpty()) View.GONE else View.VISIBLE

                // The span colours only the appended title text: if tvTipContent is 12 characters
                // and the title is 4, it covers indices 12 to 16.
                var tipSpannable = SpannableString(
                    tvTipContent + getString(R.string.ty_scene_invalid_title_tip)
                )
                tipSpannable.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_017AFF
                        )
                    ), tvTipContent.length, tipSpannable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.viewInvalid.tvTip.text = tipSpannable

                //更新空视图 padding
                resizePadding(infos.isNotEmpty())
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.normalAutomationList.collect { list ->

                binding.llAutomationEmpty.visibility =
                    if (list.isEmpty())
                        View.VISIBLE
                    else
                        View.GONE

                //更新空视图 padding
                resizePadding()

                normalAutomationAdapter.submitList(list)
            }
        }

        //自动化相关页面跳转
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.navigationActions.collect { action ->
                action.navigation(
                    requireActivity(),
                    childFragmentManager
                )
            }
        }

        //监听收藏数据
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Naming only collectShow resets showRecommendView to false; the recommend collector
            // below likewise resets showCollectView.
            viewModel.collectAutomationList.collect { collectFolders ->
                resizePadding(
                    collectShow = collectFolders.isNotEmpty()
                )
            }
        }

        //监听推荐模板数据
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.recommendAutomationList.collect { templates ->
                resizePadding(
                    recommendShow = templates.isNotEmpty()
                )
            }
        }

    }

}
