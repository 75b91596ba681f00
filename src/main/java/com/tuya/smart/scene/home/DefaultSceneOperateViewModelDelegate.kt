/*
 * Turns a tapped scene or a tapped enable switch into work and navigation events: it loads the
 * scene, branches on its type, status, enabled flag and disable time, and then runs it, toggles it
 * or asks the UI to navigate. Each entry point starts its own coroutine in the application scope,
 * so callers return at once, and results reach the UI only through the navigation channel. Manual
 * runs go through validateExecuteData and then executeManual. The offline prompts carry a callback
 * into validateExecuteData or switchEnable, so that step can be finished after the user confirms.
 */
package com.tuya.smart.scene.home

import com.tuya.smart.scene.business.extensions.sceneStatusType
import com.tuya.smart.scene.business.util.AnalysisUtil
import com.tuya.smart.scene.business.util.DeviceUtil
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.core.generateBuryingPointData
import com.tuya.smart.scene.core.di.ApplicationScope
import com.tuya.smart.scene.core.domain.edit.LoadSceneDetailParam
import com.tuya.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.tuya.smart.scene.core.domain.execute.ExecuteManualUseCase
import com.tuya.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.tuya.smart.scene.core.domain.home.SwitchAutomationParams
import com.tuya.smart.scene.core.domain.home.SwitchAutomationUseCase
import com.tuya.smart.scene.execute.model.ExecuteStatus
import com.tuya.smart.scene.home.SceneNavigationAction.NavigationToDetail
import com.tuya.smart.scene.home.SceneNavigationAction.NavigationToOffline
import com.tuya.smart.scene.home.SceneNavigationAction.NavigationToResult
import com.tuya.smart.scene.home.SceneNavigationAction.NavigationToWarning
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.constant.SceneStatusType
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.model.result.data
import com.tuya.smart.scene.model.result.succeeded
import dagger.hilt.android.scopes.ActivityRetainedScoped
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Activity-retained scope lets one instance and one navigation channel outlive configuration
 * changes. The injected application scope keeps launched work running after the screen goes away.
 */
@ActivityRetainedScoped
class DefaultSceneOperateViewModelDelegate @Inject constructor(
    private val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    private val executeManualUseCase: ExecuteManualUseCase,
    private val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    private val switchAutomationUseCase: SwitchAutomationUseCase,

    @ApplicationScope val applicationScope: CoroutineScope,
) : SceneOperateViewModelDelegate {

    /**
     * The channel is conflated, so only the newest unread action is kept. If two events fire
     * before the UI collects, the first is dropped. trySend never suspends here.
     */
    private val _navigationActions = Channel<SceneNavigationAction>(Channel.CONFLATED)
    /**
     * receiveAsFlow hands each action to one collector only, so a second collector would split the
     * events rather than copy them.
     */
    override val navigationActions: Flow<SceneNavigationAction>
        get() = _navigationActions.receiveAsFlow()

    /**
     * source is passed through to the analytics event sent after a successful run.
     */
    override fun clickScene(sceneId: String, source: String) {
        applicationScope.launch {
            // A null result from the load ends the call silently, with no navigation.
            loadSimpleSceneUseCase(RelationUtil.relationId to sceneId).data?.let { scene ->
                when (scene.sceneType()) {
                    SceneType.SCENE_TYPE_MANUAL -> {
                        when (scene.sceneStatusType()) {
                            // Invalid manual scenes are not run and open the editor instead.
                            SceneStatusType.SCENE_STATE_INVALID -> {
                                //编辑
                                _navigationActions.trySend(
                                    NavigationToDetail(
                                        scene = scene,
                                    )
                                )
                            }
                            SceneStatusType.SCENE_STATE_NORMAL,
                            SceneStatusType.SCENE_STATE_HAS_REMOVED -> {
                                // A second load happens inside validateExecuteData, so the scene
                                // is fetched twice on this path.
                                validateExecuteData(sceneId, source)
                            }
                            else -> {
                                // For any other status the user is asked first. The callback
                                // receives a scene id and runs the normal execute path with the
                                // original source.
                                _navigationActions.trySend(
                                    NavigationToOffline(
                                        sceneId,
                                        sceneType = SceneType.SCENE_TYPE_MANUAL,
                                        execute = { validateExecuteData(it, source) }
                                    )
                                )
                            }
                        }
                    }
                    else -> {
//                        是自动化和执行，只处理编辑
                        _navigationActions.trySend(
                            NavigationToDetail(
                                scene = scene,
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Loads the scene only to put it into a detail navigation. A missing scene sends nothing.
     */
    override fun launchSceneDetail(sceneId: String) {
        applicationScope.launch {
            val scene = loadSimpleSceneUseCase(RelationUtil.relationId to sceneId).data ?: return@launch
            _navigationActions.trySend(
                NavigationToDetail(
                    scene,
                )
            )
        }
    }

    override fun validateExecuteData(sceneId: String, scource: String) {
        applicationScope.launch {
            val scene = loadSimpleSceneUseCase(RelationUtil.relationId to sceneId).data ?: return@launch
            // A null actions list counts as no gateway. A null entityId is checked as an empty
            // string.
            val isGateway = scene.actions?.any { DeviceUtil.isDynamicGateway(it.entityId ?: "") }
                ?: false
            if (isGateway) {
                // A scene with a dynamic-gateway action needs its full detail before it runs, so
                // the detail is loaded in a separate coroutine. If that load fails, nothing runs
                // and nothing is sent.
                applicationScope.launch {
                    val detailScene = loadSceneDetailUseCase(
                        LoadSceneDetailParam(
                            RelationUtil.relationId,
                            scene.id
                        )
                    ).data ?: return@launch
                    executeManual(detailScene, scource)
                }
            } else {
                executeManual(scene, scource)
            }
        }
    }

    /**
     * The default empty source applies only to callers that omit it. Both callers in this class
     * pass one.
     */
    private fun executeManual(manualScene: NormalScene, source: String = "") {
        applicationScope.launch {
            // takeIf keeps the result only when it succeeded. Both also blocks return that same
            // result, so the run block below fires only on failure.
            executeManualUseCase(manualScene)
                .takeIf { it.succeeded }
                ?.also {
                    // The scene's tracking map gets the source added before it is logged.
                    val generateBuryingPointData = manualScene.generateBuryingPointData().apply {
                        put("source", source)
                    }
                    AnalysisUtil.eventMap("ty_vtv3ocogzq7gpo8r563ne71owcug2b6u", generateBuryingPointData)
                }
                ?.also {
                    // The status comes from the successful result's data and picks one of three
                    // outcomes.
                    when (it.data) {
                        ExecuteStatus.EXECUTE_ALL_OFFLINE -> {
                            _navigationActions.trySend(
                                NavigationToWarning(
                                    messageRe = R.string.ty_smart_scene_all_device_offline
                                )
                            )
                        }

                        // When every device in the scene is gone, the editor opens so the scene
                        // can be fixed.
                        ExecuteStatus.EXECUTE_ALL_REMOVE -> {
                            _navigationActions.trySend(NavigationToDetail(manualScene))
                        }

                        else -> {
                            // Any other status, including partial success, shows the result screen
                            // for this scene id.
                            _navigationActions.trySend(
                                NavigationToResult(
                                    sceneId = manualScene.id,
                                )
                            )
                        }
                    }
                }
                ?:kotlin.run {
                    // A failed execution also opens the editor for the scene.
                    _navigationActions.trySend(NavigationToDetail(manualScene))
                }
        }
    }

    /**
     * Toggles without any status or timer checks. It is the confirmed path taken from the
     * automation offline prompt.
     */
    override fun switchEnable(sceneId: String) {
        applicationScope.launch {
            loadSimpleSceneUseCase(RelationUtil.relationId to sceneId).data?.let {
                switchAutomationUseCase(
                    SwitchAutomationParams(
                        sceneId,
                        it.isEnabled
                    )
                )
            }
        }
    }

    /**
     * Checks an automation before switching it. Disabling and enabling follow different rules.
     */
    override fun validateSwitchEnable(sceneId: String) {
        applicationScope.launch {
            val scene = loadSimpleSceneUseCase(RelationUtil.relationId to sceneId).data ?: return@launch
            //            停用
            if (scene.isEnabled) {
                // A disableTime later than now blocks the switch and shows a warning. For example,
                // disableTime = now + 60000 warns, while 0 or any past time goes on to switch.
                if (scene.disableTime > System.currentTimeMillis()) {
//                有定时的自动化提示
                    _navigationActions.trySend(
                        NavigationToWarning(
                            messageRe = R.string.ty_scene_stop_ahead_of_time,
                        )
                    )
                } else {
                    switchAutomationUseCase(
                        SwitchAutomationParams(
                            sceneId,
                            scene.isEnabled
                        )
                    )
                }
            } else {
                // Re-enabling is allowed directly for invalid, normal and removed status. Any
                // other status asks the user first.
                when (scene.sceneStatusType()) {
                    SceneStatusType.SCENE_STATE_INVALID,
                    SceneStatusType.SCENE_STATE_NORMAL,
                    SceneStatusType.SCENE_STATE_HAS_REMOVED,
                    -> {
                        switchAutomationUseCase(
                            SwitchAutomationParams(
                                sceneId,
                                scene.isEnabled
                            )
                        )
                    }
                    else -> {
                        // On confirmation the callback calls switchEnable, which skips these
                        // checks.
                        _navigationActions.trySend(
                            NavigationToOffline(
                                sceneId,
                                sceneType = SceneType.SCENE_TYPE_AUTOMATION,
                                execute = { switchEnable(it) }
                            )
                        )
                    }
                }
            }
        }
    }

}
