/*
 * Shows the scene's actions through ListAdapter: callers submitList and DiffUtil computes the row
 * changes. Every row is a SceneDetailViewHolder bound with bindingAction and wired to the shared
 * click listener.
 */
package com.tuya.smart.scene.construct.detail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.construct.databinding.SceneDetailItemBinding
import com.tuya.smart.scene.model.action.SceneAction

/**
 * The actions of the scene being edited, in the order they run.
 */
class SceneActionAdapter(private val onSceneDetailClickListener: OnSceneDetailClickListener) :
    ListAdapter<SceneAction, RecyclerView.ViewHolder>(ActionDiff) {

    /**
     * There is only one view type, so every holder is a SceneDetailViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SceneDetailViewHolder(
            SceneDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onSceneDetailClickListener
        )

    /**
     * The cast always succeeds, because onCreateViewHolder creates nothing else.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SceneDetailViewHolder).bindingAction(getItem(position))
    }

    /**
     * Actions are matched by reference, so a list made of new copies counts as removals plus
     * insertions.
     */
    private object ActionDiff : DiffUtil.ItemCallback<SceneAction>() {
        override fun areItemsTheSame(oldItem: SceneAction, newItem: SceneAction) = oldItem === newItem

        /**
         * Always false, so every action kept across submissions is rebound, and a SceneAction
         * changed in place is still redrawn.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: SceneAction, newItem: SceneAction) = false
    }
}
