/*
 * Binds one text row: it shows the string and forwards taps on the name, with the bound position,
 * to the optional listener. When the string equals the ty_activator_more_question resource, it
 * also enables both text views.
 */
package com.tuya.smart.activator.result.success.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.activator.reslut.R

class ActivatorFailureViewHolder(val context: Context, val item: View): RecyclerView.ViewHolder(item) {
    private val tvName = item.findViewById<TextView>(R.id.tv_name)
    private val tvSymbol = item.findViewById<TextView>(R.id.tv_symbol)

    fun binding(name: String, position: Int, l: OnItemClickListener? = null) {
        tvName.text = name
        tvName.setOnClickListener {
            l?.onItemClick(position)
        }
        // The match is on the localized resource text, so only a row whose string equals that
        // translation is enabled.
        if (name == context.getString(R.string.ty_activator_more_question)) {
            tvName.isEnabled = true
            tvSymbol.isEnabled = true
        }
    }
}
