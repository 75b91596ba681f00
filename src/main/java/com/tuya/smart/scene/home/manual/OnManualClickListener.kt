package com.tuya.smart.scene.home.manual

/**
 * These are the callbacks from a manual-scene card; each one receives the scene's id.
 */
interface OnManualClickListener {

    fun launchManualDetail(sceneId:String)

    fun executeManual(sceneId:String)
}
