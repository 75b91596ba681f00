/*
 * Diffs and shows rows of scene-type triples; LinkageTypeViewHolder gets the click listener and
 * binds each triple.
 */
package com.tuya.smart.scene.action.linkage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.tuya.smart.scene.action.databinding.LinkageTypeItemBinding
import com.tuya.smart.scene.model.constant.SceneType

/** the two kinds of scene an action can run or switch: (type, linked count, selectable) */
class LinkageTypeAdapter(private val onTypeClickListener: (Triple<SceneType, Int, Boolean>) -> Unit) :
    ListAdapter<Triple<SceneType, Int, Boolean>, LinkageTypeViewHolder>(object : DiffUtil.ItemCallback<Triple<SceneType, Int, Boolean>>() {
        /**
         * Rows match by scene type alone, so a changed count or flag updates the row in place.
         */
        override fun areItemsTheSame(oldItem: Triple<SceneType, Int, Boolean>, newItem: Triple<SceneType, Int, Boolean>) = oldItem.first == newItem.first
        override fun areContentsTheSame(oldItem: Triple<SceneType, Int, Boolean>, newItem: Triple<SceneType, Int, Boolean>) = oldItem == newItem
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LinkageTypeViewHolder(LinkageTypeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), onTypeClickListener)

    override fun onBindViewHolder(holder: LinkageTypeViewHolder, position: Int) {
        holder.binding(getItem(position))
    }
}
