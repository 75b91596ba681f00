/*
 * Lists scanned devices in a RecyclerView, letting ActivatorFindBlueDiff compute the changes
 * between lists given to submitList. Each row is inflated from activator_item_find_blue and filled
 * by ActivatorFindBlueViewHolder.binding.
 */
package com.tuya.smart.activator.ui.body.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.ui.body.R

class ActivatorFindBlueAdapter(val context: Context) :
    ListAdapter<TyActivatorScanDeviceBean, RecyclerView.ViewHolder>(ActivatorFindBlueDiff) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ActivatorFindBlueViewHolder.
        getItem(position).let {
            (holder as ActivatorFindBlueViewHolder).binding(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ActivatorFindBlueViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.activator_item_find_blue, parent, false)
        )
    }
}
