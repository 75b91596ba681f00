/*
 * Feeds a RecyclerView with zigbee validation result rows. ListAdapter leaves list diffing to
 * SceneZigbeeValidateDialogDiff, onCreateViewHolder inflates one result-item binding per row, and
 * onBindViewHolder hands the current item to the holder's binding method.
 */
package com.tuya.smart.scene.construct.zigbee

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.construct.databinding.SceneDialogZigbeeValidateResultItemBinding
import com.tuya.smart.scene.model.device.SceneZigbeeValidateDialogBean

class SceneZigbeeValidateDialogAdapter :
    ListAdapter<SceneZigbeeValidateDialogBean, RecyclerView.ViewHolder>(SceneZigbeeValidateDialogDiff) {

    /**
     * The cast inside holds because onCreateViewHolder only ever returns
     * SceneZigbeeValidateDialogViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SceneZigbeeValidateDialogViewHolder).binding(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = SceneDialogZigbeeValidateResultItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return SceneZigbeeValidateDialogViewHolder(binding)
    }
}
