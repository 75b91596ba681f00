/*
 * ToolbarBean holds one of these; its shorter constructor picks Normal.
 */
package com.tuya.smart.widget.common.toolbar.bean

/**
 * Weight of a toolbar action's text.
 */
enum class TextType {
    Normal, Bold
}
