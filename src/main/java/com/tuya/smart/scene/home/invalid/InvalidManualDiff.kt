/*
 * DiffUtil callback for the invalid tap-to-run list; it matches rows by scene id and compares
 * their contents with NormalScene's equals.
 */
package com.tuya.smart.scene.home.invalid

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.tuya.smart.scene.model.NormalScene

/**
 * Scenes are the same item when their ids match; a row is redrawn when anything of the scene
 * changed.
 */
object InvalidManualDiff : DiffUtil.ItemCallback<NormalScene>() {
    override fun areItemsTheSame(oldItem: NormalScene, newItem: NormalScene) = oldItem.id == newItem.id

    /**
     * The lint warning is suppressed because contents are compared with ==, so any field covered
     * by equals triggers a rebind.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: NormalScene, newItem: NormalScene) = oldItem == newItem
}
