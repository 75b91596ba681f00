/*
 * Called by IconStyleUtil on confirm with its page-indexed choices; pages left unchosen have no
 * key.
 */
package com.tuya.smart.scene.construct.extension.iconstyledialog

/**
 * The choice made in the icon style dialog, by page: 0 the colour ("#RRGGBB"), 1 the icon.
 */
interface SceneSceneDialogChooseReturnListener {
    fun onChange(map: Map<Int, String>)
}
