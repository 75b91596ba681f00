/*
 * Shows recommendation cards in a horizontal list whose adapter comes from the recommend service;
 * the fragment only loads and submits the data for the current relation id. refreshRecommendData
 * runs once the view exists and again whenever a launched activity returns OK. unlikeRecommend
 * drops a card locally, but only after the dislike call succeeds. All loading runs on
 * lifecycleScope, so it is cancelled with the fragment.
 */
package com.tuya.smart.scene.home.dashboard

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.business.util.MicroServiceUtil
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.core.domain.recommend.LoadDashboardRecommendUseCase
import com.tuya.smart.scene.core.domain.recommend.UnlikeRecommendUseCase
import com.tuya.smart.scene.core.domain.recommend.WriteDashboardRecommendConfig
import com.tuya.smart.scene.home.databinding.SceneDashboardFragmentBinding
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.model.result.data
import com.tuya.smart.scene.model.result.succeeded
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The recommendation cards of the home dashboard. A card opens the recommendation; its dislike
 * removes it. Empty when the recommend service is not there.
 */
@AndroidEntryPoint(Fragment::class)
class SceneDashboardFragment : Hilt_SceneDashboardFragment() {

    @Inject
    lateinit var loadDashboardRecommendUseCase: LoadDashboardRecommendUseCase

    @Inject
    lateinit var unlikeRecommendUseCase: UnlikeRecommendUseCase

    @Inject
    lateinit var writeDashboardRecommendConfig: WriteDashboardRecommendConfig

    private lateinit var binding: SceneDashboardFragmentBinding
    /**
     * Stays null when the recommend service is absent, and refreshRecommendData then returns at
     * once.
     */
    private var adapter: ListAdapter<RecommendScene, RecyclerView.ViewHolder>? = null

    /** a scene made from a card: the cards are loaded again */
    private val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Any other result, such as a cancel, leaves the cards as they are.
        if (it.resultCode == Activity.RESULT_OK) refreshRecommendData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SceneDashboardFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The launcher is handed to the adapter so that an activity started from a card reports
        // back to startForResult. The lambda receives the id of the card being disliked.
        adapter = MicroServiceUtil.getRecommendService()?.providerDashboardRecommendAdapter(requireContext(), startForResult) { id ->
            unlikeRecommend(id)
        }
        binding.root.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.root.adapter = adapter
        refreshRecommendData()
    }

    fun refreshRecommendData() {
        // Guards against a fragment that is not added and against the case with no service
        // adapter.
        if (!isAdded || adapter == null) return
        lifecycleScope.launch {
            // A failed load gives null data, and orEmpty turns that into an empty list, which
            // clears the cards.
            val list = loadDashboardRecommendUseCase(RelationUtil.relationId).data.orEmpty()
            adapter?.submitList(list)
            // The config is written only when at least one card came back.
            if (list.isNotEmpty()) writeDashboardRecommendConfig(true)
        }
    }

    private fun unlikeRecommend(recommendId: Long) {
        lifecycleScope.launch {
            if (unlikeRecommendUseCase(RelationUtil.relationId to recommendId).succeeded) {
                // Keeps every card whose id differs from the disliked one. On a failed call the
                // list is left untouched.
                adapter?.submitList(adapter?.currentList.orEmpty().filter { it.id != recommendId })
            }
        }
    }

    companion object {
        fun newInstance() = SceneDashboardFragment()
    }
}
