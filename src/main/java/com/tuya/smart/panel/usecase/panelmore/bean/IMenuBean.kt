/*
 * A mutable item model: the constructor fixes the tag and seeds the title and order, and the menu
 * builders set the other fields on the instance afterwards. Which fields matter depends on the
 * tag.
 */
package com.tuya.smart.panel.usecase.panelmore.bean

import com.tuya.smart.uispec.list.bean.IUIItemBean

/**
 * One entry of a device's or group's "more" menu: what it stands for (tag), its text, where it
 * sorts, and where a tap goes (a route target with its extras, or a web page).
 */
open class IMenuBean(
    val tag: String,
    var title: String? = null,
    var order: Float = 0f
) : IUIItemBean {
    var subTitle: String? = null
    var iconUrl: String? = null
    var target: String? = null
    var url: String? = null
    /**
     * Defaults to an empty map, so an item that sets no extras carries an empty map and never
     * null.
     */
    var extras: Map<String, Any?> = emptyMap()

    /** a switch row: its state */
    var switchOn: Boolean? = null

    /** the empty-area row: its height in dp */
    var height: Int = 0
}
