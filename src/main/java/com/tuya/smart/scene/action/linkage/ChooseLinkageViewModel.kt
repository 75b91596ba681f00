/*
 * Backs a screen for picking other manual scenes or automations as linkage actions of the scene
 * being edited. loadNormalList picks a loader by scene type. Each loader collects the edit scene,
 * fetches the scene list, marks the entries that the edit scene's actions already reference, and
 * emits the result. It can then overlay checked state from a JSON array of SceneAction.
 * updateLinkageList toggles entries, and saveLinkageAction turns the checked entries back into
 * actions. All of this state lives in _linkageList.
 */
package com.tuya.smart.scene.action.linkage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alibaba.fastjson.JSON
import com.tuya.smart.scene.business.extensions.isContainGeoFencing
import com.tuya.smart.scene.business.service.RNRouterService
import com.tuya.smart.scene.business.util.MicroServiceUtil
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.tuya.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.tuya.smart.scene.core.domain.home.LoadNormalAutomationListFromNetUseCase
import com.tuya.smart.scene.core.domain.home.LoadNormalManualListFromNetUseCase
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.model.result.getData

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@HiltViewModel
class ChooseLinkageViewModel @Inject constructor(
    private val loadNormalManualListUseCase: LoadNormalManualListFromNetUseCase,
    private val loadNormalAutomationListUseCase: LoadNormalAutomationListFromNetUseCase,
    private val updateEditActionUseCase: UpdateEditActionUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase
) :
    ViewModel() {
    /**
     * The list is always replaced with a new copy and never changed in place, so StateFlow
     * observers see each change as a new value.
     */
    private val _linkageList = MutableStateFlow<List<ChooseLinkageData>>(emptyList())
    val linkageList: StateFlow<List<ChooseLinkageData>> = _linkageList

    private fun loadNormalAutomationList(checkedString: String? = null) {
        viewModelScope.launch {
            // Each emission of the edit scene refetches the list and overwrites _linkageList,
            // which discards any toggles made since the last emission.
            loadEditSceneUseCase(Unit).collect {
                // An automation can be referenced as disabled here or as enabled below. Either
                // reference marks it checked, but only an enable reference turns its switch on.
                val selectAutomationIds =
                    it.getData()?.actions?.filter { it.actionExecutor == "ruleDisable" }
                        ?.map { it.entityId }
                val switchOnAutomationIds =
                    it.getData()?.actions?.filter { it.actionExecutor == "ruleEnable" }
                        ?.map { it.entityId }
                val resultList =
                    loadNormalAutomationListUseCase(RelationUtil.relationId) ?: return@collect
                val list: List<ChooseLinkageData> = resultList.getData()?.map {
                    // For example, actions [ruleDisable on A, ruleEnable on B] give A checked with
                    // the switch off, and B checked with the switch on.
                    val checked = selectAutomationIds?.contains(it.id) == true
                            || switchOnAutomationIds?.contains(it.id) == true
                    val switch = switchOnAutomationIds?.contains(it.id) == true
                    mapToChooseLinkage(it, checked = checked, isSwitchOn = switch)
                } ?: emptyList()
                _linkageList.emit(list)

                // This must run after the emit, because updateCheckedList reads _linkageList.value
                // and patches it.
                checkedString?.let {
                    val checkedList = JSON.parseArray(it, SceneAction::class.java)
                        .map { checkedAction ->
                            checkedAction.entityId to (checkedAction.actionExecutor == "ruleEnable")
                        }
                    updateCheckedList(checkedList)
                }
            }
        }
    }

    private fun loadNormalManualList(checkedString: String? = null) {
        viewModelScope.launch {
            loadEditSceneUseCase(Unit).collect {
                val selectManualIds =
                    it.getData()?.actions?.filter { it.actionExecutor == "ruleTrigger" }
                        ?.map { it.entityId }
                // As above, a null result skips this emission and leaves the current list.
                val resultList = loadNormalManualListUseCase(RelationUtil.relationId) ?: return@collect
                val list: List<ChooseLinkageData> = resultList.getData()?.map {
                    val checked = selectManualIds?.contains(it.id) == true
                    mapToChooseLinkage(it, checked = checked)
                } ?: emptyList()

                _linkageList.emit(list)

                checkedString?.let {
                    // Manual actions carry ruleTrigger, so each pair's Boolean is false here.
                    // saveLinkageAction ignores switch for manual scenes.
                    val checkedList = JSON.parseArray(it, SceneAction::class.java)
                        .map { checkedAction ->
                            checkedAction.entityId to (checkedAction.actionExecutor == "ruleEnable")
                        }
                    updateCheckedList(checkedList)
                }
            }
        }
    }

    /**
     * The switch defaults to false, and only the automation loader passes it.
     */
    private fun mapToChooseLinkage(
        normalScene: NormalScene,
        checked: Boolean = false,
        isSwitchOn: Boolean = false,
    ): ChooseLinkageData {
        return ChooseLinkageData(
            linkageId = normalScene.id,
            linkageName = normalScene.name,
            sceneType = normalScene.sceneType(),
            linkageColor = normalScene.displayColor,
            containGeo = isContainGeoFencing(normalScene.conditions),
            checked = checked,
            switch = isSwitchOn,
        )
    }

    /**
     * Every listed id that is found is forced to checked, not toggled. Ids missing from the list
     * are ignored, and a null switch keeps the entry's current value.
     */
    private fun updateCheckedList(checkedList: List<Pair<String, Boolean?>>) {
        val originList = _linkageList.value.toMutableList()
        checkedList.forEach { (id, switch) ->
            val checkedItem = originList.firstOrNull { it.linkageId == id }
            checkedItem?.let {
                val indexOf = originList.indexOf(it)
                originList[indexOf] = it.copy(checked = true, switch = switch ?: it.switch)
            }
        }
        // A single assignment after all the patches means observers get one update, not one per
        // id.
        _linkageList.value = originList.toList()
    }

    /**
     * Scene types other than automation and manual load nothing, and the list keeps its current
     * value.
     */
    fun loadNormalList(sceneType: SceneType, checkedString: String? = null) {
        viewModelScope.launch {
            when (sceneType) {
                SceneType.SCENE_TYPE_AUTOMATION -> {
                    loadNormalAutomationList(checkedString)
                }
                SceneType.SCENE_TYPE_MANUAL -> {
                    loadNormalManualList(checkedString)
                }
                else -> {

                }
            }
        }
    }

    fun saveLinkageAction() {
        viewModelScope.launch {
            // Only checked entries become actions, so an empty selection saves an empty list.
            val checkedList = _linkageList.value.filter { it.checked }
            val actionList = checkedList.map {
                SceneAction().apply {
                    entityId = it.linkageId
                    entityName = it.linkageName
                    actionExecutor = when (it.sceneType) {
                        SceneType.SCENE_TYPE_AUTOMATION -> {
                            // This reverses the loader's mapping: switch on gives ruleEnable and
                            // switch off gives ruleDisable, so reloading the saved actions
                            // restores the same checked and switch state.
                            if (it.switch) {
                                "ruleEnable"
                            } else {
                                "ruleDisable"
                            }
                        }
                        SceneType.SCENE_TYPE_MANUAL -> {
                            "ruleTrigger"
                        }
                    }
                }
            }
            // The same JSON goes to both the create and the edit callbacks. If no router service
            // is returned, that callback is skipped.
            MicroServiceUtil.getRnRouterService()?.callbackSuccess(RNRouterService.KEY_CREATE_ACTION_ROUTER, JSON.toJSONString(actionList))
            MicroServiceUtil.getRnRouterService()?.callbackSuccess(RNRouterService.KEY_EDIT_ACTION_ROUTER, JSON.toJSONString(actionList))
            // The actions are also written into the edit scene, paired with null.
            updateEditActionUseCase(actionList to null)
        }
    }

    /**
     * Toggles checked and keeps the switch when none is given. For example, an unchecked entry
     * with switch false, after updateLinkageList(id, true), becomes checked with switch true. An
     * unknown id changes nothing and emits nothing.
     */
    fun updateLinkageList(linkageId: String, switch: Boolean? = null) {
        val originList = _linkageList.value.toMutableList()
        val changedItem = originList.firstOrNull { it.linkageId == linkageId }
        changedItem?.let {
            val indexOf = originList.indexOf(it)
            originList[indexOf] =
                it.copy(checked = !it.checked, switch = switch ?: it.switch)
            _linkageList.value = originList.toList()
        }
    }
}
