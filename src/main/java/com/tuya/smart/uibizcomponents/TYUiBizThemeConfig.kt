package com.tuya.smart.uibizcomponents

import com.tuya.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer

/**
 * Puts a business component together in the app's theme: makes its parts.
 */
object TYUiBizThemeConfig {
    @JvmStatic
    fun themeBind(container: UIBizCmpBaseContainer) {
        container.bindSubComponents()
    }
}
