/*
 * Holds scene navigation configuration: a background colour string read from JSON, and an icon
 * style.
 */
package com.tuya.smart.uibizcomponents.home.nav.feature

import androidx.annotation.ColorInt
import com.alibaba.fastjson.annotation.JSONField
import com.tuya.smart.uibizcomponents.bean.FeatureBaseBean
import com.tuya.smart.utils.TYColorUtils

class SceneNavFeatureBean : FeatureBaseBean() {
    @ColorInt
    var backgroundColor = 0
        get() = TYColorUtils.getColor(backgroundColorStr)
        private set
    @JSONField(name = "backgroundColor")
    var backgroundColorStr: String? = null
    var iconStyle : Int? = null
}
