/*
 * Shows the scene's conditions the same way SceneActionAdapter shows actions: submitList feeds
 * DiffUtil, and each row is a SceneDetailViewHolder bound with bindingCondition.
 */
package com.tuya.smart.scene.construct.detail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.construct.databinding.SceneDetailItemBinding
import com.tuya.smart.scene.model.condition.SceneCondition

/**
 * The conditions of the scene being edited.
 */
class SceneConditionAdapter(private val onSceneDetailClickListener: OnSceneDetailClickListener) :
    ListAdapter<SceneCondition, RecyclerView.ViewHolder>(ConditionDiff) {

    /**
     * A single view type; each new row gets the shared click listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SceneDetailViewHolder(
            SceneDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onSceneDetailClickListener
        )

    /**
     * The cast is always valid, because only SceneDetailViewHolder is ever created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SceneDetailViewHolder).bindingCondition(getItem(position))
    }

    /**
     * Conditions match only by reference; a list of copies replaces rows instead of moving them.
     */
    private object ConditionDiff : DiffUtil.ItemCallback<SceneCondition>() {
        override fun areItemsTheSame(oldItem: SceneCondition, newItem: SceneCondition) = oldItem === newItem

        /**
         * Returning false makes every surviving condition rebind, so edits made to the same object
         * in place are still shown.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: SceneCondition, newItem: SceneCondition) = false
    }
}
