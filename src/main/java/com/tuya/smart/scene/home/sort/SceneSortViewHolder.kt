/*
 * Binds one scene into a sortable cell. The cell has a delete button in the main function slot
 * that reports the bound scene to the callback, a single-line ellipsized title, and a sort icon in
 * the info area.
 */
package com.tuya.smart.scene.home.sort

import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.tuya.smart.scene.home.R
import com.tuya.smart.scene.home.databinding.SceneSortItemBinding
import com.tuya.smart.scene.model.NormalScene

internal class SceneSortViewHolder(
    private val binding: SceneSortItemBinding,
    private val onSceneDelete: (NormalScene) -> Unit,
) : ViewHolder(binding.root) {

    fun binding(scene: NormalScene) {
        with(binding) {
            cellSortScene.apply {
                setShowMainFunctionButton(true)
                setMainFunctionButtonImage(ContextCompat.getDrawable(context, R.drawable.scene_ic_delete))
                titleView?.maxLines = 1
                titleView?.ellipsize = TextUtils.TruncateAt.END
                // A null scene name shows as an empty title.
                setTitle(scene.name ?: "")
                // info area shows the drag handle image
                setInfoType(3)
                setInfoFunctionButtonImage(R.drawable.scene_ic_sort)
                // The listener is reset on every bind, so a recycled row deletes the scene it
                // currently shows, not an earlier one.
                setOnMainFunctionButtonClickListener {
                    onSceneDelete(scene)
                }
            }
        }
    }
}
