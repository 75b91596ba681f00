/*
 * Fills one recommendation card from a RecommendScene: an optional fixed size, background image or
 * color, title, hot count, and a click handler that reports the scene with its current adapter
 * position.
 */
package com.tuya.smart.scene.recommend.list

import android.graphics.Color
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.ScalingUtils
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.recommend.databinding.RecommendListItemBinding

class RecommendListViewHolder(
    private val cardWidth: Int = -1,
    private val binding: RecommendListItemBinding,
    private val onRecommendClickListener: (scene: RecommendScene, position: Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(recommendScene: RecommendScene) {
        binding.root.apply {
            // Only a positive cardWidth resizes the card, keeping a 2.15:1 ratio; for example 430
            // gives height 200, with any fraction cut off by toInt.
            if (cardWidth > 0) {
                updateLayoutParams<ViewGroup.LayoutParams> {
                    width = cardWidth
                    height = (cardWidth / 2.15).toInt()
                }
            }

            // Image, color and title are each set only when the scene's field is non-null; the
            // color must be a string Color.parseColor accepts, such as #RRGGBB.
            recommendScene.background?.apply {
                setBackgroundImageURI(this)
                mIvBackground?.setScaleType(ScalingUtils.ScaleType.CENTER_CROP)
            }
            recommendScene.color?.apply {
                setBackgroundColor(Color.parseColor(this))
            }
            recommendScene.name?.apply {
                setTitle(this)
            }
            setHotCount(if (recommendScene.hotCount.isNullOrEmpty()) "---" else recommendScene.hotCount)
            setOnClickListener {
                // bindingAdapterPosition is read when the click happens, not at bind time, so it
                // follows later moves and is RecyclerView.NO_POSITION once the item is gone.
                onRecommendClickListener.invoke(recommendScene, bindingAdapterPosition)
            }

        }
    }

}
