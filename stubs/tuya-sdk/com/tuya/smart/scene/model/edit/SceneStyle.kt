// Stand-in for the smart-home cloud SDK's scene library (not served): the icons and colours a scene
// may be given.
package com.tuya.smart.scene.model.edit

import java.io.Serializable

data class SceneStyle(
    var coverColors: List<String>? = null,
    var coverIconList: List<String>? = null
) : Serializable
