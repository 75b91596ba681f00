/*
 * Bundles one toolbar action's settings, fixed once built; value is read as a string or a drawable
 * id according to type, and onClick runs on a tap.
 */
package com.tuya.smart.widget.common.toolbar.bean

import android.view.View

/**
 * A toolbar action: a text (string resource) or an icon (drawable resource), and what a tap does.
 */
class ToolbarBean(
    val type: ToolbarActionType,
    val value: Int,
    val textType: TextType,
    val onClick: View.OnClickListener
) {
    /**
     * Fills textType with Normal for callers that don't choose a weight.
     */
    constructor(type: ToolbarActionType, value: Int, onClick: View.OnClickListener) :
        this(type, value, TextType.Normal, onClick)
}
