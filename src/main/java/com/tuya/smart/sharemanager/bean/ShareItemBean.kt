/*
 * Holds three constructor values behind explicit getters plus one mutable flag that defaults to
 * false; it implements IUIItemBean, so it goes wherever that interface is accepted.
 */
package com.tuya.smart.sharemanager.bean

import com.tuya.smart.sharemanager.constant.ShareType
import com.tuya.smart.uispec.list.bean.IUIItemBean

/**
 * One way to share: its name, its icon and its kind; isFollowByTheme tints the icon in the theme.
 */
class ShareItemBean(private val stringId: Int, private val drawableId: Int, private val type: ShareType) : IUIItemBean {
    var isFollowByTheme: Boolean = false

    fun getStringId(): Int = stringId

    fun getDrawableId(): Int = drawableId

    fun getType(): ShareType = type
}
