/*
 * Declares the setters of a third-party service item: the item name, the more-service title, a
 * right-arrow icon's visibility and icon-font key, and a background color or image URI.
 */
package com.tuya.smart.uicomponents.thirdparty.api

import androidx.annotation.ColorInt

interface IThirdPartyView {

    fun setItemName(itemName:String)

    fun setMoreServiceTitle(moreServiceTitleName:String)

    fun setShowArrowRightIcon(isShow:Boolean)

    fun setArrowRightIcon(iconFontKey: String)

    fun setBackGroundColor(@ColorInt iconBackgroundColor:Int)

    fun setBackGroundImageURI(imageURI: String)
}
