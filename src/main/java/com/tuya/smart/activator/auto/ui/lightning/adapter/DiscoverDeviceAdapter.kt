/*
 * Being a ListAdapter, it takes its items from submitList and lets ActivatorFindBlueDiff decide
 * which rows change. Each row inflates activator_item_find_blue with the adapter's own context and
 * hands its device to the holder's binding.
 */
package com.tuya.smart.activator.auto.ui.lightning.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.adapter.ActivatorFindBlueDiff
import com.tuya.smart.activator.ui.body.ui.adapter.ActivatorFindBlueViewHolder

/**
 * The devices the automatic scan found, in a row, each with its icon and name.
 */
class DiscoverDeviceAdapter(val context: Context) :
    ListAdapter<TyActivatorScanDeviceBean, ActivatorFindBlueViewHolder>(ActivatorFindBlueDiff) {

    /**
     * Inflates against the parent without attaching, because RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ActivatorFindBlueViewHolder(
        LayoutInflater.from(context).inflate(R.layout.activator_item_find_blue, parent, false)
    )

    override fun onBindViewHolder(holder: ActivatorFindBlueViewHolder, position: Int) {
        holder.binding(getItem(position))
    }
}
