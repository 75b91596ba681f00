/*
 * Lists configuration-mode choices for SwitchConfigWayWindow. Each row shows a title, a check mark
 * when its wrapper is selected, and a description that is hidden when empty. A tap reports the row
 * index to the one listener set through setOnClickListener. The adapter never changes isSelected
 * itself, so the caller must update the shared list and refresh the adapter.
 */
package com.tuya.smart.activator.ui.body.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.view.SwitchConfigWayWindow

import kotlinx.android.synthetic.main.activator_wifi_change_config_way_item_popup_window.view.*

class ChangeConfigWayAdapter(private val mData: MutableList<SwitchConfigWayWindow.ConfigModeWrap>) : RecyclerView.Adapter<ChangeConfigWayAdapter.ViewHolder>() {
    // Taps before a listener is set do nothing.
    private var mListener: ((Int) -> Unit)? = null
    override fun getItemCount(): Int {
        return mData.size
    }

    fun setOnClickListener(listener: (Int) -> Unit) {
        mListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val wrap = mData[position]
        val model = wrap.model
        holder.itemView.run {
            tvTitle.text = model.title
            // INVISIBLE rather than GONE keeps the mark's space, so unselected rows keep the same
            // layout.
            ivHook.visibility = if (wrap.isSelected) View.VISIBLE else View.INVISIBLE
            val descView = tvDesc
            // Only an exactly empty string hides the description; a blank string such as a single
            // space still shows.
            if (model.desc == "") {
                descView.visibility = View.GONE
            } else {
                descView.visibility = View.VISIBLE
            }
            tvDesc.text = model.desc
        }

        // The click handler is replaced on every bind and reports the position captured at bind
        // time.
        holder.itemView.setOnClickListener {
            mListener?.invoke(position)
        }
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater
                        .from(container.context)
                        .inflate(R.layout.activator_wifi_change_config_way_item_popup_window, container, false)
        )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
