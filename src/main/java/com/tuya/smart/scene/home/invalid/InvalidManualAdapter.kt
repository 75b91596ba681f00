/*
 * Does the same job for manual scenes. InvalidManualDiff drives list diffing, and
 * onCreateViewHolder inflates an InvalidManualItemBinding for each holder along with the shared
 * OnInvalidManualClickListener. onBindViewHolder passes the scene at each position to
 * InvalidManualViewHolder.binding.
 */
package com.tuya.smart.scene.home.invalid

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.scene.home.databinding.InvalidManualItemBinding
import com.tuya.smart.scene.model.NormalScene

class InvalidManualAdapter(private val onManualClickListener: OnInvalidManualClickListener) :
    ListAdapter<NormalScene, RecyclerView.ViewHolder>(InvalidManualDiff) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as InvalidManualViewHolder).apply {
            binding(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        InvalidManualViewHolder(
            InvalidManualItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onManualClickListener
        )
}
