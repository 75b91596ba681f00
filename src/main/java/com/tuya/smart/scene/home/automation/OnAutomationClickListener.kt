package com.tuya.smart.scene.home.automation

/**
 * A tap on an automation card opens it; a tap on its switch turns it on or off.
 */
interface OnAutomationClickListener {
    fun launchAutomationDetail(sceneId: String)

    fun switchEnable(sceneId: String)
}
