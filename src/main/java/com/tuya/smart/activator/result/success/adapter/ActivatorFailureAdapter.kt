/*
 * Feeds a list of strings into RecyclerView rows, inflating each row from item_activator_failure
 * and handing it to ActivatorFailureViewHolder with its text, its position and the optional
 * listener given at construction.
 */
package com.tuya.smart.activator.result.success.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.tuya.smart.activator.reslut.R

class ActivatorFailureAdapter(val context: Context, val l: OnItemClickListener? = null) : ListAdapter<String, ActivatorFailureViewHolder>(ActivatorFailureDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivatorFailureViewHolder {
        return ActivatorFailureViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_activator_failure, parent, false))
    }

    override fun onBindViewHolder(holder: ActivatorFailureViewHolder, position: Int) {
        // getItem reads from the list last submitted to ListAdapter, which compares old and new
        // lists with ActivatorFailureDiff.
        holder.binding(getItem(position), position, l)

    }
}
