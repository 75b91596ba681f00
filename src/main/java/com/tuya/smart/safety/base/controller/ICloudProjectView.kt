package com.tuya.smart.safety.base.controller

import com.syteno.stencil.bean.MenuBean

/**
 * The page of bound cloud projects.
 */
interface ICloudProjectView {
    fun updateList(list: List<MenuBean>?)

    fun finishActivityToRefresh()
}
