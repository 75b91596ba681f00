/*
 * A group heading row is set up by its page. Its name and visibility both start unset (0 and
 * false), so the heading stays hidden until setSupport(true) is called. setNameResId gives both
 * its text and its id.
 */
package com.tuya.smart.ipc.panelmore.func

import android.content.Context
import com.tuya.smart.camera.base.func.DevFunc
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.NormaItem

/**
 * The heading over a group of settings; shown only when the group has something to show.
 */
class FuncTitle(msgClick: Int) : DevFunc(msgClick) {
    /**
     * 0 means no name: the id becomes "FuncTitle0" and the text is empty.
     */
    private var nameRes = 0
    private var support = false

    fun setNameResId(resId: Int) {
        nameRes = resId
    }

    override fun getNameResId(): Int = nameRes

    override fun isSupport(): Boolean = support

    fun setSupport(support: Boolean) {
        this.support = support
    }

    /**
     * Adding the resource id keeps two headings with different names distinct when rows are
     * matched by id.
     */
    override fun getId(): String = "FuncTitle$nameRes"

    fun getDescribe(context: Context): String = if (nameRes == 0) "" else context.getString(nameRes)

    /**
     * One TOP-positioned row carrying the heading text.
     */
    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> =
        mutableListOf<IDisplayableItem<*>>(NormaItem(id, getDescribe(context), NormaItem.LOCATE.TOP))
}
