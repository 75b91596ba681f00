/*
 * Renders ActionItem rows in a RecyclerView, using ActionItemDiff to compute updates from
 * submitted lists. Each row is a DetailActionViewHolder built from an inflated
 * DetailActionItemBinding. Every holder receives the same click lambda.
 */
package com.tuya.smart.scene.construct.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.business.extensions.ActionItem
import com.tuya.smart.scene.construct.ActionItemDiff
import com.tuya.smart.scene.construct.databinding.DetailActionItemBinding

class DetailActionAdapter(private val onActionClickListener: (ActionItem) -> Unit) :
    ListAdapter<ActionItem, RecyclerView.ViewHolder>(ActionItemDiff) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder ignores viewType and only creates
        // DetailActionViewHolder.
        with(holder as DetailActionViewHolder) {
            binding(getItem(position))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflate = DetailActionItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // The one listener passed to the constructor is shared by every row.
        return DetailActionViewHolder(inflate, onActionClickListener)
    }
}
