/*
 * Tells ListAdapter how to diff execution results.
 */
package com.tuya.smart.scene.home.execute

import androidx.recyclerview.widget.DiffUtil
import com.tuya.smart.scene.execute.model.ActionExecuteResult

internal object ExecuteResultDiff : DiffUtil.ItemCallback<ActionExecuteResult>() {
    override fun areItemsTheSame(
        oldItem: ActionExecuteResult,
        newItem: ActionExecuteResult
    ): Boolean {
        // Rows are matched by their action's id, so the same action keeps its row.
        return oldItem.action.id == newItem.action.id
    }

    override fun areContentsTheSame(
        oldItem: ActionExecuteResult,
        newItem: ActionExecuteResult
    ): Boolean {
        // Only execution status is compared, so other changed fields cause no rebind.
        return oldItem.executeStatus == newItem.executeStatus
    }
}
