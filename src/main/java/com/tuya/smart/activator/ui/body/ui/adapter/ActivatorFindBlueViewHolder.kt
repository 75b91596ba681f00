/*
 * Holds the icon and name views of one scanned-device row, looked up once at creation. binding
 * writes the bean's name and icon URL into them.
 */
package com.tuya.smart.activator.ui.body.ui.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.widget.TYSimpleDraweeView

class ActivatorFindBlueViewHolder(val item: View) : RecyclerView.ViewHolder(item) {
    val imgIcon = item.findViewById<TYSimpleDraweeView>(R.id.img_icon)
    val tvName = item.findViewById<TextView>(R.id.tv_name)

    fun binding(deviceBean: TyActivatorScanDeviceBean) {
        tvName.text = deviceBean.name
        imgIcon.setImageURI(deviceBean.icon)
    }
}
