/*
 * Lays out each personal-info card in a RecyclerView as either a joined single-column list or a
 * spaced grid, based on screen width. The companion reads the feature bean once and derives the
 * outer margin, card spacing and minimum card width, with separate spacing and width values on
 * tablets. Each holder computes its column count and per-side margin when it is created. `update`
 * then styles the card from the bean: badge, corner rounding, text and optional icon.
 */
package com.tuya.smart.personal.plug

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.api.MicroContext
import com.tuya.smart.personal.R
import com.tuya.smart.uibizcomponents.personalinfocard.TYPersonalInfoCard
import com.tuya.smart.uibizcomponents.personalinfocard.bean.TYPersonalCardFeatureBean
import com.tuya.smart.uibizcomponents.utils.UIConfigUtil
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder
import com.tuya.smart.utils.TyCommonUtil
import com.syteno.stencil.utils.PadUtil
import kotlin.math.max

/**
 * 参考： [com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder]
 */
class TabCellViewHolder(itemView: View) : AbsTextViewHolder<TabCellBean>(itemView) {

    companion object {
        val feature: TYPersonalCardFeatureBean? =
            UIConfigUtil.getFeatureBean("personalInfo", TYPersonalCardFeatureBean::class.java)
        /**
         * Companion values are computed once, on first access, and the `!!` calls require the
         * "personalInfo" feature bean to exist.
         */
        val outMargin: Float = feature!!.getSectionSpace(MicroContext.getApplication())
        val innerPadding: Float = if (PadUtil.isPad()) {
            feature!!.getPadItemSpace(MicroContext.getApplication())
        } else {
            feature!!.getItemSpace(MicroContext.getApplication())
        }

        val minWidth: Int = if (PadUtil.isPad()) {
            feature!!.getPadMinWidth(MicroContext.getApplication())
        } else {
            feature!!.getMinWidth(MicroContext.getApplication())
        }

        /**
         * Number of cards that fit side by side in the screen width, at least one.
         */
        fun getColumn(context: Context): Int {
            val outMarginTotal = 2 * outMargin
            val outWidth = TyCommonUtil.getDisplayMetrics(context).widthPixels.toFloat() - outMarginTotal
            return max(1, ((outWidth + innerPadding) / (minWidth + innerPadding)).toInt())
        }


        /**
         * For column > 1 this reduces to innerPadding / 2, so two neighbouring cards add up to the
         * full spacing: 12 gives 6. For column 1 it is 0/0, which is NaN, and Kotlin's toInt turns
         * NaN into 0.
         */
        fun getPerPadding(column: Int): Int {
            val fl = (column - 1) * innerPadding * 1.0F / ((column - 1) * 2)
            return fl.toInt()
        }
    }

    private var column: Int = 1
    private var perPadding: Int = 0

    init {
        column = getColumn(itemView.context)
        perPadding = getPerPadding(column)
        // This cast requires that itemView already has RecyclerView.LayoutParams. With one column
        // the layout's own margins are left alone.
        if (column > 1) {
            (itemView.layoutParams as RecyclerView.LayoutParams)
                .setMargins(perPadding, perPadding, perPadding, perPadding)
        }
    }


    override fun update(dataBean: TabCellBean) {
        super.update(dataBean)
        itemView.findViewById<TYPersonalInfoCard>(R.id.personal_info_card).shouldShowRedBadge(dataBean.hasNew)
        // Rounding depends on the layout. With no spacing or a single column, the cards touch, so
        // only the outer corners of the group are rounded, chosen by the cell's position.
        // Otherwise every card stands apart and is rounded on all corners.
        if (innerPadding <= 0 || column == 1) {
            when(dataBean.value) {
                TabCellPosition.TOP -> {
                    itemView.findViewById<TYPersonalInfoCard>(R.id.personal_info_card).setCornerRadii(floatArrayOf(feature!!.cornerRadius, 
                        feature.cornerRadius, 0F, 0F))
                }
                TabCellPosition.BOTTOM -> {
                    itemView.findViewById<TYPersonalInfoCard>(R.id.personal_info_card).setCornerRadii(floatArrayOf(0F, 0F, 
                        feature!!.cornerRadius, feature.cornerRadius))
                }
                TabCellPosition.TOP_AND_BOTTOM -> {
                    itemView.findViewById<TYPersonalInfoCard>(R.id.personal_info_card).setCornerRadius(feature!!.cornerRadius)
                }
                else -> {
                    itemView.findViewById<TYPersonalInfoCard>(R.id.personal_info_card).setCornerRadius(0F)
                }
            }
        } else {
            itemView.findViewById<TYPersonalInfoCard>(R.id.personal_info_card).setCornerRadius(feature!!.cornerRadius)
        } 
        itemView.findViewById<TYPersonalInfoCard>(R.id.personal_info_card).setContent(dataBean.text)
        // When there is no icon key, setLeftIconFont is not called.
        dataBean.iconFontKey?.let {
            itemView.findViewById<TYPersonalInfoCard>(R.id.personal_info_card).setLeftIconFont(it)
        }
    }
}
