/*
 * Shows a list of plain title strings, diffed with TitleDiff, each rendered by a TitleViewHolder
 * that is handed this adapter's titleSize.
 */
package com.tuya.smart.scene.recommend.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.recommend.databinding.RecommendListTitleItemBinding

/**
 *@description 智能推荐 列表标题
 */
class RecommendListTitleAdapter(val titleSize: Int? = 20) : ListAdapter<String, RecyclerView.ViewHolder>(TitleDiff) {

    /**
     * The cast holds because onCreateViewHolder only creates TitleViewHolder; titleSize defaults
     * to 20, and a null value keeps the layout's own text size.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as TitleViewHolder).binding(item, titleSize)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = RecommendListTitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TitleViewHolder(binding)
    }

}
