// Stand-in for the smart-home cloud SDK's scene library (not served): a recommendation as the
// plain list returns it.
package com.tuya.smart.scene.model.recommend

import java.io.Serializable

data class RecommendPlainScene(var id: String? = null, var name: String? = null, var icon: String? = null, var type: Int = 0) : Serializable
