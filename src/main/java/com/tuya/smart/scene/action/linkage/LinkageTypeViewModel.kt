/*
 * Turns each scene emitted by LoadEditSceneUseCase into a two-entry list, manual then automation.
 * Each entry pairs the type with how many of the scene's actions belong to it and whether it can
 * be chosen. The list is published through a StateFlow that starts empty, so the screen shows
 * nothing until the first scene arrives.
 */
package com.tuya.smart.scene.action.linkage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.model.constant.automationTypeArray
import com.tuya.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@HiltViewModel
class LinkageTypeViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
) : ViewModel() {
    private val _linkageTypeList: MutableStateFlow<List<Triple<SceneType, Int, Boolean>>> =
        MutableStateFlow(emptyList())
    val linkageTypeList: StateFlow<List<Triple<SceneType, Int, Boolean>>> = _linkageTypeList

    init {
        viewModelScope.launch {
            loadEditSceneUseCase(Unit).collect {
                // With no scene, the type falls back to automation, both counts become 0 and the
                // manual entry is disabled.
                val scene = it.getData() as NormalScene?
                val sceneType = scene?.sceneType() ?: SceneType.SCENE_TYPE_AUTOMATION
                val autoNum =
                    scene?.actions?.count { action ->
                        automationTypeArray.contains(
                            action.actionExecutor
                        )
                    } ?: 0
                val ruleTriggerNum =
                    scene?.actions?.count { action -> action.actionExecutor == "ruleTrigger" } ?: 0

                // Example: an automation scene with two conditions, one ruleTrigger action and two
                // actions whose executor is in automationTypeArray yields [(MANUAL, 1, true),
                // (AUTOMATION, 2, true)]. A manual scene, or one without conditions, gets false
                // for the manual entry.
                val addOneEnable =
                    scene?.conditions?.isNotEmpty() == true && sceneType == SceneType.SCENE_TYPE_AUTOMATION


                val result = listOf(
                    // 添加一个智能的时候，如果现有智能是一键执行的，要求置灰，并且显示警示标识。
                    Triple(SceneType.SCENE_TYPE_MANUAL, ruleTriggerNum, addOneEnable),
                    Triple(SceneType.SCENE_TYPE_AUTOMATION, autoNum, true)
                )
                _linkageTypeList.emit(result)
            }
        }
    }
}
