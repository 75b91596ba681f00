/*
 * Base fragment for scene pages that reports its runtime subclass's simple name as the page name.
 */
package com.tuya.smart.scene.business

import com.syteno.stencil.base.fragment.BaseFragment

open class SceneBaseFragment : BaseFragment() {

    override fun getPageName(): String {
        return javaClass.simpleName.toString()
    }

}
