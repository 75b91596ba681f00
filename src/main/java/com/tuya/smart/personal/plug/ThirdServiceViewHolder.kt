/*
 * Binds a personal-center card that shows third-party services either as one tappable entry or as
 * a single row of evenly weighted tiles. Shared sizing values are read once from UI feature config
 * and turned into a column count and per-tile padding. The constructor sets the card's margins,
 * title texts and the title's "more" click route. update then resets every section and shows the
 * one that matches the bean's type, skipping work when the bean equals the last one bound. Taps
 * from temporary users go to the complete-profile screen instead of the service.
 */
package com.tuya.smart.personal.plug

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.personal.R
import com.tuya.smart.personal.RouterConstants
import com.tuya.smart.personal.config.ConfigUtils
import com.tuya.smart.personal.config.bean.LinkBean
import com.tuya.smart.personal.ui.base.bean.SingleServiceBean
import com.tuya.smart.personal.utils.PersonalCenterContants
import com.tuya.smart.personal.utils.StatUtils
import com.tuya.smart.personal.utils.ThirdServiceUtils
import com.tuya.smart.uibizcomponents.utils.UIConfigUtil
import com.tuya.smart.uicomponents.thirdparty.TYThirdPartyView
import com.tuya.smart.uicomponents.thirdparty.bean.ThirdPartyFeatureBean
import com.tuya.smart.uicomponents.thirdpartymultib.TYThirdPartyMultiBView
import com.tuya.smart.uicomponents.thirdpartymultib.bean.ThirdPartyMultiBViewFeatureBean
import com.tuya.smart.uicomponents.thirdpartysingleb.TYThirdPartySingleBView
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder
import com.tuya.smart.utils.TyCommonUtil
import com.syteno.stencil.utils.PadUtil

/**
 * @Description 语音，多个第三方服务
 */
class ThirdServiceViewHolder(itemView: View) : AbsTextViewHolder<ThirdVoiceServiceBean>(itemView) {
    /**
     * Last bean bound; update compares against it to skip redundant rebinding.
     */
    private var oldBean: ThirdVoiceServiceBean? = null

    /**
     * Worked out once per holder from the display width at construction, and later used to cap how
     * many tiles a row shows.
     */
    private var column = getColumn(itemView.context)

    /**
     * These values are computed once, when the class is first used, and all holders share them.
     */
    companion object {
        private val multiplyFeature: ThirdPartyMultiBViewFeatureBean = UIConfigUtil.getFeatureBean("thirdPartyMultiB", ThirdPartyMultiBViewFeatureBean::class.java)
        private val thirdPartViewFeature: ThirdPartyFeatureBean = UIConfigUtil.getFeatureBean("thirdParty", ThirdPartyFeatureBean::class.java)
        val outMargin = thirdPartViewFeature.getPadding(MicroContext.getApplication())
        val innerPadding = multiplyFeature.getItemSpace(MicroContext.getApplication())

        val minWidth = if (PadUtil.isPad()) {
            multiplyFeature.getPadMinWidth(MicroContext.getApplication())
        } else {
            multiplyFeature.getMinWidth(MicroContext.getApplication())
        }

        // Tiles per row: usable width (screen width minus an outer margin on each side) divided by
        // the minimum tile width, truncated. Example: 1080 px wide, 48 px margin, 240 px min width
        // gives 984 / 240 = 4.1, so 4.
        fun getColumn(context: Context): Int {
            val displayMetrics = TyCommonUtil.getDisplayMetrics(context)
            val width = displayMetrics.widthPixels - 2 * outMargin
            val column = width / minWidth

            return column.toInt()
        }

        /**
         * 计算内边距
         * @param column Int
         * @return Int
         */
        fun getPerPadding(column: Int): Int {
            // For column > 1 this reduces to half of innerPadding, for example 24 becomes 12. For
            // column == 1 it is 0/0, which gives NaN, and Kotlin's toInt turns NaN into 0.
            return (innerPadding * (column - 1) / (1f * 2 * (column - 1))).toInt()
        }
    }



    /**
     * Margin applied on every side of each tile in the multi-tile row.
     */
    private var perPadding: Int = getPerPadding(column)

    init {
        // The card feature must already be set on TabCellViewHolder, or the !! throws here.
        val cardFeature = TabCellViewHolder.feature!!
        val sectionSpace = cardFeature.getSectionSpace(itemView.context).toInt()
        val leftMargin: Int =outMargin.toInt()
        var leftPadding = 0
        // When the outer margin is larger than the padding from TabCellViewHolder, only the excess
        // becomes the card's side margin and the title is padded by that amount. Example: margin
        // 48 and padding 12 give a side margin of 36.
        if (leftMargin > TabCellViewHolder.getPerPadding(column)) {
            leftPadding = leftMargin - TabCellViewHolder.getPerPadding(column)
            itemView.findViewById<TYThirdPartyView>(R.id.ty_third_title).setPadding(TabCellViewHolder.getPerPadding(column),
                    itemView.findViewById<TYThirdPartyView>(R.id.ty_third_title).getPaddingTop(),
                    TabCellViewHolder.getPerPadding(column),
                    itemView.findViewById<TYThirdPartyView>(R.id.ty_third_title).getPaddingBottom())
        }
        // itemView must already carry LinearLayout.LayoutParams, or this cast throws.
        val params = itemView.layoutParams as LinearLayout.LayoutParams
        params.setMargins(leftPadding, sectionSpace, leftPadding, 0)
        itemView.findViewById<TYThirdPartyView>(R.id.ty_third_title).tvItemName.setText(R.string.more_service_thirdparty_service)
        itemView.findViewById<TYThirdPartyView>(R.id.ty_third_title).moreServiceTitle.setText(R.string.action_more)
        val badeName = itemView.context.getString(R.string.personal_service_new)
        itemView.findViewById<TYThirdPartySingleBView>(R.id.ty_third_single).badgeName = badeName
        // Only reaches the user once update has made the title clickable, which happens for the
        // MORE type.
        itemView.findViewById<TYThirdPartyView>(R.id.ty_third_title).setOnClickListener(View.OnClickListener {
            if (ThirdServiceUtils.isTemporaryUser()) {
                ThirdServiceUtils.gotoCompleteUserInfoViewController(itemView.context)
            } else {
                val linkBean: LinkBean = ConfigUtils.path("more_service", RouterConstants.getUri("more_service"))
                val bundle = Bundle()
                // Tells the more-service screen which service type to show.
                bundle.putInt(PersonalCenterContants.EXTRA_SERVICE_TYPE, 1)
                UrlRouter.execute(itemView.context, linkBean.link, bundle)
                StatUtils.event("ty_i79lsdvb3nsgtlzahcwvcs6lr72wlghl")
            }
        })
    }

    override fun update(dataBean: ThirdVoiceServiceBean) {
        // Equality covers only itemName, iconUrl, list and type, so an equal bean also skips
        // super.update.
        if (oldBean != null && oldBean == dataBean) {
            return
        }
        oldBean = dataBean

        super.update(dataBean)
        // Clears tiles and hides every optional section before binding, because the holder is
        // reused across beans.
        itemView.findViewById<LinearLayout>(R.id.ty_third_multipart).removeAllViews()
        itemView.findViewById<LinearLayout>(R.id.ty_layout_single).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.ty_third_multipart).visibility = View.GONE
        itemView.findViewById<TYThirdPartyView>(R.id.ty_third_title).moreServiceTitle.visibility = View.GONE
        itemView.findViewById<TYThirdPartyView>(R.id.ty_third_title).ivArrowIcon.visibility = View.GONE
        itemView.findViewById<TYThirdPartyView>(R.id.ty_third_title).isClickable = false
        // A null list leaves the card with its title and every section hidden.
        val dataList = dataBean.list ?: return
        when (dataBean.type) {
            ThirdType.SINGLE ->
                // 如果是单语音控制
            {
                itemView.findViewById<LinearLayout>(R.id.ty_layout_single).visibility = View.VISIBLE
                // Only the first entry is shown for SINGLE.
                if (!dataList[0].icon.isNullOrEmpty()) {
                    itemView.findViewById<TYThirdPartySingleBView>(R.id.ty_third_single).setIconImageViewAlexa(dataList[0].icon)
                }
                itemView.findViewById<TYThirdPartySingleBView>(R.id.ty_third_single).showBadge = dataList[0].isDiscounts

                if (!dataList[0].title.isNullOrEmpty()) {
                    itemView.findViewById<TYThirdPartySingleBView>(R.id.ty_third_single).setItemNameViewAlexa(dataList[0].title)
                }
                // 跳转到对应服务
                itemView.findViewById<LinearLayout>(R.id.ty_layout_single).setOnClickListener {
                    if (ThirdServiceUtils.isTemporaryUser()) {
                        ThirdServiceUtils.gotoCompleteUserInfoViewController(itemView.context)
                    } else {
                        ThirdServiceUtils.jumpThirdService(dataBean.list!![0], itemView.context)
                    }
                }
            }
            // Both types show the tile row, but only MORE also turns on the title's "more" label,
            // arrow and click.
            ThirdType.MORE, ThirdType.MULTIPLY -> {
                itemView.findViewById<LinearLayout>(R.id.ty_third_multipart).visibility = View.VISIBLE
                if (dataBean.type == ThirdType.MORE) {
                    itemView.findViewById<TYThirdPartyView>(R.id.ty_third_title).moreServiceTitle.visibility = View.VISIBLE
                    itemView.findViewById<TYThirdPartyView>(R.id.ty_third_title).ivArrowIcon.visibility = View.VISIBLE
                    itemView.findViewById<TYThirdPartyView>(R.id.ty_third_title).isClickable = true
                }
                // 只显示第一行的数据
                val subList = if (dataList.size > column) {
                    dataList.subList(0, column)
                } else {
                    dataList
                }

                subList.forEach { data ->
                    val thirdPartyMultiBView = TYThirdPartyMultiBView(itemView.context)
                    val badeName = itemView.context.getString(R.string.personal_service_new)
                    thirdPartyMultiBView.badgeName = badeName
                    if (!data.icon.isNullOrEmpty()) {
                        thirdPartyMultiBView.setIconImageViewAlexa(data.icon)
                    }
                    thirdPartyMultiBView.showBadge = data.isDiscounts

                    if (!data.title.isNullOrEmpty()) {
                        thirdPartyMultiBView.itemNameViewAlexa.text = data.title
                    }

                    thirdPartyMultiBView.setOnClickListener {
                        if (ThirdServiceUtils.isTemporaryUser()) {
                            ThirdServiceUtils.gotoCompleteUserInfoViewController(itemView.context)
                        } else {
                            ThirdServiceUtils.jumpThirdService(data, itemView.context)
                            trackEvent(data)
                        }
                    }

                    // Zero width with weight 1 makes the tiles split the row width equally.
                    val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)

                    layoutParams.setMargins(perPadding, perPadding, perPadding, perPadding)
                    thirdPartyMultiBView.layoutParams = layoutParams
                    itemView.findViewById<LinearLayout>(R.id.ty_third_multipart).addView(thirdPartyMultiBView)
                }
            }
            else -> {

            }
        }
    }

    private fun trackEvent(data: SingleServiceBean) {
        // Only these three keys are reported, and any other key sends no event.
        val tag = when (data.attributeKey) {
            "ECHO_SUPPORT" -> "alexa"
            "SMARTTHINGS_SUPPORT" -> "smartThings"
            "GOOGLE_HOME_SUPPORT" -> "googleAssistant"
            else -> {
                ""
            }
        }
        if (tag.isEmpty()) {
            return
        }
        val values = HashMap<String, String>()
        values["position"] = tag
        StatUtils.event("ty_sfsosqdgaht1ps7uh45lx1jyh5k4glkz", values)
    }

}
