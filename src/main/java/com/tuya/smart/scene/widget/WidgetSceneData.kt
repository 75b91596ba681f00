package com.tuya.smart.scene.widget

/**
 * A tap-to-run scene as the home-screen widget shows it: icon, name, the text under the icon (the
 * name, or the state of a run), card colour and scene id.
 */
data class WidgetSceneData(
    var icon: String? = null,
    var title: String = "",
    var executeStatus: String = "",
    var displayColor: String = "",
    var id: String = ""
)
