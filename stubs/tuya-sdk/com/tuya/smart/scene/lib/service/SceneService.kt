// Stand-in for the smart-home cloud SDK's scene library (not served): the scene service and the
// plugin that hands it out; registered for PluginManager in assets/tuya_registry.properties.
package com.tuya.smart.scene.lib.service

import com.tuya.smart.scene.api.ISceneService
import com.tuya.smart.scene.api.ITuyaNewScenePlugin
import com.tuya.smart.scene.lib.service.recommend.RecommendService

class SceneService : ISceneService {
    private val base = BaseService()
    private val ext = ExtService()
    private val device = DeviceService()
    private val condition = ConditionService()
    private val action = ActionService()
    private val log = LogService()
    private val recommend = RecommendService()
    private val execute = ExecuteService()

    override fun baseService() = base
    override fun extService() = ext
    override fun deviceService() = device
    override fun conditionService() = condition
    override fun actionService() = action
    override fun logService() = log
    override fun recommendService() = recommend
    override fun executeService() = execute
}

class TuyaNewScenePlugin : ITuyaNewScenePlugin {
    override fun sceneServiceInstance(): ISceneService = INSTANCE

    companion object {
        private val INSTANCE = SceneService()
    }
}
