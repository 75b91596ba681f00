/*
 * A read-only value holder for one entry in an automation card's icon row; it does no work of its
 * own.
 */
package com.tuya.smart.uibizcomponents.sceneAutoCard.bean

import androidx.annotation.DrawableRes

/**
 * One icon of an automation card: a condition's or an action's (its picture, or a local one when
 * it has none; the "removed" picture when its device is gone), or the divider between the two.
 */
class AutoCardSceneIcon(
    val iconUrl: String?,
    @DrawableRes val iconRes: Int,
    val text: String?,
    @DrawableRes val removedIconRes: Int,
    val isRemoved: Boolean,
    val isDivider: Boolean = false
) {
    /**
     * Divider entries carry no picture or text, 0 as each resource id, and are never marked
     * removed.
     */
    constructor(isDivider: Boolean) : this(null, 0, null, 0, false, isDivider)
}
