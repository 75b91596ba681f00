/*
 * A plain holder in which every field is optional: strings stay null and height and order stay
 * zero until they are set. gotoWeb copies type, title, url and order from it.
 */
package com.tuya.smart.panel.usecase.panelmore.bean

/**
 * One entry of the "deviceDetail" array in assets/configList.json: a menu item type
 * (PanelMoreConfigTag), or a web page (url, title); height for an empty area.
 */
class PanelMoreConfigBean {
    var type: String? = null
    var title: String? = null
    var url: String? = null
    var height: Int = 0
    var order: Float = 0f
}
