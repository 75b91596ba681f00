/*
 * Gives thin typed lookups into the framework's service registry; each getter looks the service up
 * again on every call and keeps no reference.
 */
package com.tuya.smart.scene.business.util

import com.tuya.smart.api.MicroContext
import com.tuya.smart.scene.business.service.RNRouterService
import com.tuya.smart.scene.business.service.SceneActionService
import com.tuya.smart.scene.business.service.SceneConditionService
import com.tuya.smart.scene.business.service.SceneConstructService
import com.tuya.smart.scene.business.service.SceneDeviceService
import com.tuya.smart.scene.business.service.SceneHomeService
import com.tuya.smart.scene.business.service.SceneLogService
import com.tuya.smart.scene.business.service.SceneRecommendService

/**
 * The scene module's services as the framework finds them; null when one is not registered.
 */
object MicroServiceUtil {

    /**
     * reified lets T::class.java.name, the service class's full name, be the lookup key, so each
     * getter is one line and its key cannot drift from its type.
     */
    private inline fun <reified T> find(): T? = MicroContext.findServiceByInterface<T>(T::class.java.name)

    fun getHomeService(): SceneHomeService? = find()

    fun getConstructService(): SceneConstructService? = find()

    fun getConditionService(): SceneConditionService? = find()

    fun getActionService(): SceneActionService? = find()

    fun getDeviceService(): SceneDeviceService? = find()

    fun getLogService(): SceneLogService? = find()

    fun getRecommendService(): SceneRecommendService? = find()

    fun getRnRouterService(): RNRouterService? = find()
}
