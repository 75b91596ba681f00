/*
 * Base activity for scene pages: it reports the runtime class's simple name as the page name and
 * colors the system bar with theme color b2 through UIUtil.
 */
package com.tuya.smart.scene.business

import androidx.core.content.ContextCompat
import com.tuya.smart.scene.business.util.UIUtil
import com.syteno.stencil.base.activity.BaseActivity

open class SceneBaseActivity : BaseActivity() {


    override fun getPageName(): String {
        return javaClass.simpleName.toString()
    }

    override fun initSystemBarColor() {
        UIUtil.initSystemBarColor(this, ContextCompat.getColor(this, R.color.ty_theme_color_b2))
    }
}
