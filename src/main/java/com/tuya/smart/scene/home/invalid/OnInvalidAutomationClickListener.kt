/*
 * Callback that opens the detail of an invalid automation by its scene id.
 */
package com.tuya.smart.scene.home.invalid

interface OnInvalidAutomationClickListener {
    fun launchAutomationDetail(sceneId: String)
}
