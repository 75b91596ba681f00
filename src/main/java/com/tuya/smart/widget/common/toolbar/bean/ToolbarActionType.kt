/*
 * Tells ToolbarBean whether its value is a string or a drawable resource id.
 */
package com.tuya.smart.widget.common.toolbar.bean

/**
 * Whether a toolbar action shows a text or an icon.
 */
enum class ToolbarActionType {
    Text, Icon
}
