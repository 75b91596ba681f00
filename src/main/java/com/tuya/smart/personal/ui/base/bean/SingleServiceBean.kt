package com.tuya.smart.personal.ui.base.bean

/**
 * One third-party service on the "My" page (voice assistants and the like): its key, name, icon,
 * whether it has an offer, and the page that binds it.
 */
data class SingleServiceBean(
    var attributeKey: String? = null,
    var title: String? = null,
    var icon: String? = null,
    var isDiscounts: Boolean = false,
    var url: String? = null
)
