/*
 * A ListAdapter that diffs NormalScene lists with AutomationDiff. Each item gets a
 * NormalAutomationViewHolder that shares the one click listener, so submitting a new list rebinds
 * only the cards that changed.
 */
package com.tuya.smart.scene.home.automation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.home.databinding.NormalAutomationItemBinding
import com.tuya.smart.scene.home.manual.AutomationDiff
import com.tuya.smart.scene.model.NormalScene

/**
 * The automation cards of the scene tab.
 */
class NormalAutomationAdapter(private val onAutomationClickListener: OnAutomationClickListener) :
    ListAdapter<NormalScene, RecyclerView.ViewHolder>(AutomationDiff) {

    /**
     * The cast holds because onCreateViewHolder only ever makes NormalAutomationViewHolder; there
     * is a single view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NormalAutomationViewHolder).binding(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        NormalAutomationViewHolder(
            NormalAutomationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onAutomationClickListener
        )
}
