/*
 * Shows a list of NormalScene items as sort rows. ListAdapter diffs each submitted list with
 * SortSceneDiff, and every row's SceneSortViewHolder shares the single delete callback passed in
 * here.
 */
package com.tuya.smart.scene.home.sort

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.tuya.smart.scene.home.databinding.SceneSortItemBinding
import com.tuya.smart.scene.model.NormalScene

class SceneSortAdapter(
    private val onSceneDelete: (NormalScene) -> Unit,
) : ListAdapter<NormalScene, ViewHolder>(SortSceneDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SceneSortItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SceneSortViewHolder(binding, onSceneDelete)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns SceneSortViewHolder.
        holder as SceneSortViewHolder
        val normalScene = getItem(position)
        holder.binding(normalScene)
    }
}
