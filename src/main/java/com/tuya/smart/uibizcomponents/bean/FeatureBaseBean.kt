package com.tuya.smart.uibizcomponents.bean

/**
 * The UI config's settings common to every component: the icon font it draws its icons with.
 */
open class FeatureBaseBean {
    var iconfontStyle: String? = null
}
