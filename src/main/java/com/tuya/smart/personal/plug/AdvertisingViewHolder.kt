/*
 * Builds the advertising row once, when the holder is created. It finds the advertisement service
 * through MicroContext and asks it for a banner view for the user-center slot, then puts that
 * banner in place of the row's inflated content.
 */
package com.tuya.smart.personal.plug

import android.view.View
import android.view.ViewGroup

import com.tuya.smart.advertisement.api.AbsAdvertisementService
import com.tuya.smart.api.MicroContext
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder

class AdvertisingViewHolder(itemView: View) :
    AbsTextViewHolder<AdvertisingBean>(itemView) {

    init {
        val absAdvertisementService: AbsAdvertisementService? = MicroContext.findServiceByInterface(
            AbsAdvertisementService::class.java.getName()
        )
        val adContentView: View? = absAdvertisementService?.getADBannerView(
            itemView.context,
            "ty_user_center"
        )
        // If there is no service or no banner, the row keeps its inflated layout.
        if (adContentView != null) {
            // TabCellViewHolder.feature must be set before this runs, and itemView must be a
            // ViewGroup.
            adContentView.setPadding(adContentView.paddingLeft, TabCellViewHolder.feature!!.getSectionSpace(itemView.context).toInt(), adContentView.paddingRight, adContentView.paddingBottom)
            (itemView as ViewGroup).removeAllViews()
            (itemView as ViewGroup).addView(adContentView)
        }
    }

    /**
     * Empty because the content is fixed in init, so binding again changes nothing.
     */
    override fun update(dataBean: AdvertisingBean) {
    }
}
