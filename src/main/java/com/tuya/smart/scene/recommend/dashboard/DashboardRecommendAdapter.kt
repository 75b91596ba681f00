/*
 * Binds RecommendScene items into cards through RecommendListItemBinding, with RecommendDiff
 * deciding what changed. Taps and long presses are reported through the two constructor lambdas.
 */
package com.tuya.smart.scene.recommend.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.recommend.databinding.RecommendListItemBinding
import com.tuya.smart.scene.recommend.list.RecommendDiff

/**
 * The recommendation cards of the home dashboard: a tap opens the recommendation, a long press
 * marks it "not interested" (by its id).
 */
class DashboardRecommendAdapter(
    private val unlikeRecommend: (Long) -> Unit,
    private val itemClick: (RecommendScene) -> Unit
) : ListAdapter<RecommendScene, RecyclerView.ViewHolder>(RecommendDiff) {

    /**
     * The holder keeps only the card view, and each bind wraps that view in a binding again.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            RecommendListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val scene = getItem(position)
        // The binding's root is the card itself. Listeners are set again on every bind, so a
        // recycled row reports its current scene.
        RecommendListItemBinding.bind(holder.itemView).root.apply {
            setTitle(scene.name)
            setBackgroundImageURI(scene.background)
            setHotCount(scene.hotCount)
            setOnClickListener { itemClick(scene) }
            setOnLongClickListener {
                unlikeRecommend(scene.id)
                // Returning true marks the long press as handled, so no ordinary click follows it.
                true
            }
        }
    }
}
