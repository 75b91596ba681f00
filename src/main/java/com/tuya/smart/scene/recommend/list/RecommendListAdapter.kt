/*
 * Feeds RecommendScene items to a RecyclerView, diffing updates with RecommendDiff and rendering
 * each one as a card through RecommendListViewHolder, which receives the card width and click
 * callback given to this adapter.
 */
package com.tuya.smart.scene.recommend.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.recommend.databinding.RecommendListItemBinding

/**
 *@description 智能推荐列表
 */
class RecommendListAdapter(
    private val cardWidth: Int = -1,
    private val onRecommendClickListener: (scene: RecommendScene, position: Int) -> Unit
) : ListAdapter<RecommendScene, RecyclerView.ViewHolder>(RecommendDiff) {

    /**
     * The cast holds because onCreateViewHolder below only ever builds RecommendListViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val recommendScene = getItem(position)
        (holder as RecommendListViewHolder).binding(recommendScene)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = RecommendListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The default cardWidth of -1 leaves the inflated card at its layout size, since the
        // holder resizes only for positive widths.
        return RecommendListViewHolder(cardWidth, binding, onRecommendClickListener)
    }

}
