/*
 * Renders ConditionItem rows in a RecyclerView, using ConditionItemDiff to compute updates from
 * submitted lists. Each row is a DetailConditionViewHolder created from an inflated
 * DetailConditionItemBinding. The holder receives the click lambda supplied by the owner, such as
 * ConditionDialogFragment.
 */
package com.tuya.smart.scene.construct.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.construct.ConditionItemDiff
import com.tuya.smart.scene.construct.databinding.DetailConditionItemBinding
import com.tuya.smart.scene.model.condition.ConditionItem

class DetailConditionAdapter(private val onConditionClickListener: (ConditionItem) -> Unit) :
    ListAdapter<ConditionItem, RecyclerView.ViewHolder>(ConditionItemDiff) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only DetailConditionViewHolder,
        // whatever the viewType.
        with(holder as DetailConditionViewHolder) {
            this.binding(getItem(position))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflate = DetailConditionItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Every row gets the same listener instance.
        return DetailConditionViewHolder(inflate, onConditionClickListener)
    }
}
