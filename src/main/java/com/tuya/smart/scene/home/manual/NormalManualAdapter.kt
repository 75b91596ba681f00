/*
 * Feeds a list of NormalScene items into manual-scene cards. ListAdapter works out item changes
 * with the AutomationDiff callback, and every created holder shares the one click listener given
 * to the constructor.
 */
package com.tuya.smart.scene.home.manual

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.home.databinding.NormalManualItemBinding
import com.tuya.smart.scene.model.NormalScene

class NormalManualAdapter constructor(private val onManualClickListener: OnManualClickListener) :
    ListAdapter<NormalScene, RecyclerView.ViewHolder>(AutomationDiff) {

    /**
     * The cast holds because holders come from onCreateViewHolder below, which builds only
     * NormalManualViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val manualScene = getItem(position)
        (holder as NormalManualViewHolder).binding(manualScene)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemBinding =
            NormalManualItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NormalManualViewHolder(itemBinding, onManualClickListener)
    }
}
