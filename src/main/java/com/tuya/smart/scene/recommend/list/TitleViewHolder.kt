/*
 * Binds a title string to the item's root view and, when titleSize is non-null, applies it as a
 * float text size.
 */
package com.tuya.smart.scene.recommend.list

import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.recommend.databinding.RecommendListTitleItemBinding

/**
 *@description header
 */
class TitleViewHolder(private val binding: RecommendListTitleItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun binding(content: String, titleSize: Int?) {
        binding.root.setText(content)
        titleSize?.apply {
            binding.root.setTextSize(this.toFloat())
        }
    }

}
