/*
 * Shows the manual-scene tab as a swipe-to-refresh container. Its content view hosts a child list
 * fragment and, when a recommend service is present, a recommendation fragment. Refresh runs in a
 * loop: a swipe calls the view model's onSwipeRefresh, and the view model's swipeRefreshing flow
 * turns the spinner on and off. While its view exists, the fragment also listens on the SDK event
 * bus. A scroll-to-top event for manual scenes scrolls the list up and reloads the data.
 */
package com.tuya.smart.scene.home.manual

import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.tuya.smart.scene.business.eventbus.IscrollToTopEvent
import com.tuya.smart.scene.business.eventbus.ScrollToTopModel
import com.tuya.smart.scene.business.util.MicroServiceUtil
import com.tuya.smart.scene.home.R
import com.tuya.smart.scene.home.databinding.ManualFragmentBinding
import com.tuya.smart.scene.home.tab.SceneHomeViewModel
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.uispecs.component.SwipeToLoadLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

@AndroidEntryPoint(Fragment::class)
class ManualListFragment : Hilt_ManualListFragment(), IscrollToTopEvent {

    private lateinit var binding: ManualFragmentBinding
    private val viewModel: SceneHomeViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registering here pairs with unregistering in onDestroyView, so onEvent only runs while
        // binding holds a live view.
        TuyaSdk.getEventBus().register(this)
        binding = ManualFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        TuyaSdk.getEventBus().unregister(this)
        super.onDestroyView()
    }

    override fun onEvent(model: ScrollToTopModel) {
        // Events for any other scene type are ignored, so they do not move or reload this list.
        if (model.sceneType == SceneType.SCENE_TYPE_MANUAL) {
            (binding.root.findViewById(R.id.nested_scroll_view) as NestedScrollView?)
                ?.smoothScrollTo(0, 0)
            viewModel.refreshDataWheneSaveRecommend()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val swipeLayout: SwipeToLoadLayout =
            binding.root.findViewById(R.id.swipe_layout_container)
        // The content layout is attached and set as the swipe target before the transactions
        // below, so the fragment containers it holds exist when the children are added.
        val content =
            View.inflate(requireContext(), R.layout.manual_fragment_content, null)
        swipeLayout.addView(content)
        swipeLayout.setTargetView(content)
        swipeLayout.setLoadMoreEnabled(false)
        swipeLayout.setRefreshFinalDragOffset(viewModel.maxRefreshFinalDragOffset)

        // Only on first creation: after recreation the child FragmentManager restores its
        // fragments, and adding them again would duplicate them.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.fcv_normal_manual_fragment, NormalManualListFragment())
                .commit()
        }

        // The recommendation fragment is added only when getRecommendService returns non-null; run
        // makes that service the receiver, so this refers to it.
        if (savedInstanceState == null) MicroServiceUtil.getRecommendService()?.run {
            childFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.fcv_recommend_manual_fragment, this.providerRecommendManualFragment())
                .commit()
        }

        swipeLayout.setOnRefreshListener {
            viewModel.onSwipeRefresh()
        }

        // Collection is tied to the view lifecycle and runs only while it is at least started, so
        // the spinner is never updated on a destroyed view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.swipeRefreshing
                .collect {
                    swipeLayout.isRefreshing = it
                }
        }
    }

}
