/*
 * One null-safe converter; the copy goes through a JSON string, so the bean is a new object.
 */
package com.tuya.smart.scene.business.util

import com.alibaba.fastjson.JSON
import com.tuya.smart.home.sdk.bean.scene.SceneBean
import com.tuya.smart.scene.model.NormalScene

/**
 * Converts the scene library's scene into the home SDK's scene bean that host screens know.
 */
object CovertCompatUtil {

    /** same fields by name; without withTasks only the scene's own fields are kept */
    fun normalSceneToSceneBean(scene: NormalScene?, withTasks: Boolean): SceneBean? {
        scene ?: return null
        // Only fields whose names match SceneBean carry over; any others are dropped silently.
        val bean = JSON.parseObject(JSON.toJSONString(scene), SceneBean::class.java)
        if (!withTasks) {
            bean.conditions = null
            bean.actions = null
        }
        return bean
    }
}
