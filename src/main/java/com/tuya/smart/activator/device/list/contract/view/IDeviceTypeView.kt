/*
 * The view contract the presenter drives. Level one arrives as three parallel lists matched by
 * index, and level two as flat grid rows. findViewById lets the presenter reach widgets directly.
 */
package com.tuya.smart.activator.device.list.contract.view

import android.view.View
import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.ui.kit.bean.GrideData

/**
 * The manual category list: first-level categories, the grid of the chosen one, errors and the
 * second pairing guide.
 */
interface IDeviceTypeView {
    fun showCategoryLevel1(names: List<String>, codes: List<String>, types: List<Int>)

    fun showCategoryLevel2(data: List<GrideData>)

    fun getErrMsg(errorCode: String?, errorMsg: String?)

    fun showGuideSecond(bean: TyGuideInfoBean?)

    fun <T : View> findViewById(id: Int): T?
}
