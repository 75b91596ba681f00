/*
 * Compares rows by the object identity of their action, so a copied action with equal fields
 * counts as a new row, removed and inserted rather than updated.
 */
package com.tuya.smart.scene.construct.zigbee

import androidx.recyclerview.widget.DiffUtil
import com.tuya.smart.scene.model.device.SceneZigbeeValidateDialogBean

/**
 * Rows of the gateway validation results: the same action is the same row; it is redrawn when its
 * error changed.
 */
object SceneZigbeeValidateDialogDiff : DiffUtil.ItemCallback<SceneZigbeeValidateDialogBean>() {
    override fun areItemsTheSame(oldItem: SceneZigbeeValidateDialogBean, newItem: SceneZigbeeValidateDialogBean) =
        oldItem.sceneAction === newItem.sceneAction

    /**
     * Only errCode is compared; other field changes leave a row as it was drawn.
     */
    override fun areContentsTheSame(oldItem: SceneZigbeeValidateDialogBean, newItem: SceneZigbeeValidateDialogBean) =
        oldItem.errCode == newItem.errCode
}
