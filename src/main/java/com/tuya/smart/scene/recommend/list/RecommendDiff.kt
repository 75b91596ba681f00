/*
 * Lets a list adapter match recommendations by id, and redraw one only when its name, background,
 * colour or hot count changes; a change to any other field is not redrawn.
 */
package com.tuya.smart.scene.recommend.list

import androidx.recyclerview.widget.DiffUtil
import com.tuya.smart.scene.model.RecommendScene

object RecommendDiff : DiffUtil.ItemCallback<RecommendScene>() {
    override fun areItemsTheSame(oldItem: RecommendScene, newItem: RecommendScene) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: RecommendScene, newItem: RecommendScene) =
        oldItem.name == newItem.name && oldItem.background == newItem.background &&
            oldItem.color == newItem.color && oldItem.hotCount == newItem.hotCount
}
