/*
 * Feeds a RecyclerView with NormalScene items shown as invalid automations. ListAdapter diffs each
 * submitted list with InvalidAutomationDiff, onCreateViewHolder inflates one item binding per
 * holder and gives it the shared click listener, and onBindViewHolder hands the scene at each
 * position to the holder.
 */
package com.tuya.smart.scene.home.invalid

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.scene.home.databinding.InvalidAutomationItemBinding
import com.tuya.smart.scene.model.NormalScene

class InvalidAutomationAdapter(private val onAutomationClickListener: OnInvalidAutomationClickListener) :
    ListAdapter<NormalScene, RecyclerView.ViewHolder>(InvalidAutomationDiff) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as InvalidAutomationViewHolder).apply {
            binding(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        InvalidAutomationViewHolder(
            InvalidAutomationItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onAutomationClickListener
        )
}
