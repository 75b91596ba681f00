/*
 * Shows action execution results in a RecyclerView, with ExecuteResultDiff letting the ListAdapter
 * rebind only changed rows.
 */
package com.tuya.smart.scene.home.execute

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.execute.model.ActionExecuteResult
import com.tuya.smart.scene.home.databinding.ExecuteResultItemBinding

class ExecuteResultAdapter : ListAdapter<ActionExecuteResult, RecyclerView.ViewHolder>(
    ExecuteResultDiff
) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ExecuteResultViewHolder.
        with(holder as ExecuteResultViewHolder) {
            binding(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ExecuteResultViewHolder(
            ExecuteResultItemBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
