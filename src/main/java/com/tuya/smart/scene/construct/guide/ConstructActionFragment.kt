/*
 * Second page of the construct guide: lists the actions the shared view model offers and opens the
 * creation screen for a tapped action kind. The list comes from
 * ConstructGuideViewModel.actionItems, which stays empty until the activity calls loadActionItems
 * once a condition is set. Each new list is diffed in by ActionItemDiff.
 */
package com.tuya.smart.scene.construct.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.business.extensions.ActionItem
import com.tuya.smart.scene.business.util.SceneUtil
import com.tuya.smart.scene.construct.ActionItemDiff
import com.tuya.smart.scene.construct.databinding.ConstructActionFragmentBinding
import com.tuya.smart.scene.construct.databinding.ConstructActionItemBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Step two of a new scene: what it does (the chosen kind's own screen opens).
 */
@AndroidEntryPoint(Fragment::class)
class ConstructActionFragment : Hilt_ConstructActionFragment() {

    private lateinit var binding: ConstructActionFragmentBinding
    /**
     * Scoped to the hosting activity, so this is the same instance the activity and the condition
     * page use.
     */
    private val viewModel: ConstructGuideViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ConstructActionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = object : ListAdapter<ActionItem, RecyclerView.ViewHolder>(ActionItemDiff) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(ConstructActionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = getItem(position)
                with(ConstructActionItemBinding.bind(holder.itemView).cellActionItem) {
                    setIcon(item.actionIcon)
                    setTitle(item.actionName)
                    setShowArrow(true)
                    // Only an "appPushTrigger" action in a manual list is dimmed to 0.4;
                    // "appPushTrigger" with isManual false stays at 1f. The click check below
                    // repeats the same test, so a dimmed row does nothing when tapped.
                    alpha = if (item.isManual && item.actionType == "appPushTrigger") 0.4f else 1f
                }
                holder.itemView.setOnClickListener {
                    if (!(item.isManual && item.actionType == "appPushTrigger")) {
                        SceneUtil.launchCreateAction(item.actionType, requireContext(), null)
                    }
                }
            }
        }
        binding.rvConstructAction.layoutManager = LinearLayoutManager(requireContext())
        binding.rvConstructAction.adapter = adapter
        // Collects only while the fragment is at least started; each emission replaces the whole
        // list.
        lifecycleScope.launchWhenStarted {
            viewModel.actionItems.collect { adapter.submitList(it) }
        }
    }
}
