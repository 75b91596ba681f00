/*
 * Keeps the scene being edited as one NormalScene in a StateFlow and applies each edit by building
 * a new NormalScene that copies the previous fields and swaps in the changed part. setEditScene
 * loads a scene and clears the change flag. Every edit method first sets hasChange to true, even
 * when the edit then changes nothing. updateCondition and updateAction also push the new scene
 * into a conflated channel exposed as nameEvent. If setEditScene has not been called, edits start
 * from an empty scene with false, 0 or null defaults.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.constant.automationTypeArray
import com.tuya.smart.scene.model.constant.pushTypeArray
import com.tuya.smart.scene.model.constant.ConditionMatch
import com.tuya.smart.scene.model.edit.PreCondition
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.repository.api.EditSceneRepository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * One instance per injector scope, so every consumer shares the same edited scene and change flag.
 */
@Singleton
class DefaultEditSceneRepository @Inject constructor(
) : EditSceneRepository {

    /**
     * Readable by anyone but written only through setHasChange; setEditScene resets it to false
     * and each edit sets it to true.
     */
    override var hasChange: Boolean = false
        private set

    /**
     * Null until setEditScene runs; while null, edits build a scene from defaults plus the edited
     * part.
     */
    private val _editScene = MutableStateFlow<NormalScene?>(null)
    override val editScene: StateFlow<NormalScene?> = _editScene

    /**
     * CONFLATED keeps only the newest unread scene, so trySend never suspends and a slow collector
     * skips intermediate states; receiveAsFlow hands each value to just one collector when several
     * collect.
     */
    private val _updateNameEvent = Channel<Result<NormalScene>>(Channel.CONFLATED)
    override val nameEvent: Flow<Result<NormalScene>> = _updateNameEvent.receiveAsFlow()

    /**
     * A null argument keeps the current value. For example, sceneName = null keeps the old name,
     * while showTop = false overrides a stored true. Unlike updateCondition, this sends no
     * nameEvent.
     */
    override fun updateExtCondition(
        sceneName: String?, scenePreConditions: List<PreCondition>?,
        sceneDisplayColor: String?,
        sceneIcon: String?, showTop: Boolean?, conditionMatch: ConditionMatch?
    ) {
        val editScene = _editScene.value
        setHasChange(true)

        val tempScene = NormalScene().also {
            it.conditions = editScene?.conditions
            it.ownerId = editScene?.ownerId
            it.id= editScene?.id
            it.coverIcon = sceneIcon ?: editScene?.coverIcon
            it.name = sceneName ?: editScene?.name
            it.displayColor = sceneDisplayColor ?: editScene?.displayColor
            it.actions = editScene?.actions
            it.isEnabled = editScene?.isEnabled ?: false
            it.isBoundForPanel = editScene?.isBoundForPanel ?: false
            it.isBoundForWiFiPanel = editScene?.isBoundForWiFiPanel ?: false
            it.isNewLocalScene = editScene?.isLocalLinkage ?: false
            it.isLocalLinkage = editScene?.isLocalLinkage ?: false
            // Falls back to the explicit flag, then to the current value, then to false.
            it.isStickyOnTop = showTop ?: editScene?.isStickyOnTop ?: false
            it.arrowIconUrl = editScene?.arrowIconUrl
            it.disableTime = editScene?.disableTime ?: 0
            it.preConditions = scenePreConditions ?: editScene?.preConditions
            it.panelType = editScene?.panelType ?: 0
            // Stores the numeric type of the chosen ConditionMatch, otherwise the existing
            // matchType, otherwise 0.
            it.matchType = conditionMatch?.type ?: editScene?.matchType ?: 0
        }

        _editScene.value = tempScene
    }


    override fun updateCondition(sceneConditions: SceneCondition, index: Int?) {
        setHasChange(true)
        val editScene = _editScene.value
        // Copies the list so that the scene already in the StateFlow keeps its own conditions.
        val mutableConditions = editScene?.conditions?.toMutableList() ?: mutableListOf()

        //replace at index, otherwise add
        if (null != index && index > -1 && mutableConditions.isNotEmpty() && mutableConditions.size > index) {
            // The replacing condition inherits the condType of the one it replaces, converted with
            // toInt(), so editing a slot keeps its condition type.
            val type = mutableConditions[index].condType
            if (type != null) {
                sceneConditions.condType = type.toInt()
            }
            mutableConditions[index] = sceneConditions

        } else {
            mutableConditions.add(sceneConditions)
        }

        val tempScene = NormalScene().also {
            it.conditions = mutableConditions
            it.ownerId = editScene?.ownerId
            it.id= editScene?.id
            it.coverIcon = editScene?.coverIcon
            it.name = editScene?.name
            it.displayColor = editScene?.displayColor
            it.actions = editScene?.actions
            it.isEnabled = editScene?.isEnabled ?: false
            it.isBoundForPanel = editScene?.isBoundForPanel ?: false
            it.isBoundForWiFiPanel = editScene?.isBoundForWiFiPanel ?: false
            it.isNewLocalScene = editScene?.isLocalLinkage ?: false
            it.isLocalLinkage = editScene?.isLocalLinkage ?: false
            it.isStickyOnTop = editScene?.isStickyOnTop ?: false
            it.arrowIconUrl = editScene?.arrowIconUrl
            it.disableTime = editScene?.disableTime ?: 0
            it.preConditions = editScene?.preConditions
            it.panelType = editScene?.panelType ?: 0
            it.matchType = editScene?.matchType ?: 0
        }

        _editScene.value = tempScene
        // The send result is not checked; with a conflated channel an unread earlier scene is
        // simply overwritten.
        _updateNameEvent.trySend(Result.Success(tempScene))

    }

    override fun updateAction(sceneActions: List<SceneAction>, index: Int?) {

        setHasChange(true)

        val editScene = _editScene.value
        // Works on a copy, so the previous scene's action list stays unchanged until the new scene
        // is published.
        val mutableActions = editScene?.actions?.toMutableList() ?: mutableListOf()

        //add
        if (null == index || index == -1) {
            //new actions that are all of one kind replace the existing actions of that kind
            if (mutableActions.isNotEmpty()) {

                // Example: existing [push A, device B] plus new [push C] gives [device B, push C].
                // A mixed new list removes nothing and is just appended. An empty sceneActions
                // matches the first branch, because all() is true on an empty list, so it removes
                // every push-type action and adds none.
                if (sceneActions.all { action -> pushTypeArray.contains(action.actionExecutor) }) {
                    mutableActions.removeAll { acton -> pushTypeArray.contains(acton.actionExecutor) }
                } else if (sceneActions.all { action -> action.actionExecutor == "ruleTrigger" }) {
                    mutableActions.removeAll { acton -> acton.actionExecutor == "ruleTrigger" }
                } else if (sceneActions.all { action -> automationTypeArray.contains(action.actionExecutor) }) {
                    mutableActions.removeAll { acton -> automationTypeArray.contains(acton.actionExecutor) }
                }
            }
            mutableActions.addAll(sceneActions)
        } else {
            // In edit mode the list must hold at least one action; only the first one is used.
            val action = sceneActions[0]
            // An index below -1 or at or beyond the size appends the action instead of replacing
            // one.
            if (index > -1 && mutableActions.isNotEmpty() && mutableActions.size > index) {
                mutableActions[index] = action
            } else {
                mutableActions.add(action)
            }
        }

        val tempScene = NormalScene().also {
            it.conditions = editScene?.conditions
            it.ownerId = editScene?.ownerId
            it.id= editScene?.id
            it.coverIcon = editScene?.coverIcon
            it.name = editScene?.name
            it.displayColor = editScene?.displayColor
            it.actions = mutableActions
            it.isEnabled = editScene?.isEnabled ?: false
            it.isBoundForPanel = editScene?.isBoundForPanel ?: false
            it.isBoundForWiFiPanel = editScene?.isBoundForWiFiPanel ?: false
            it.isNewLocalScene = editScene?.isLocalLinkage ?: false
            it.isLocalLinkage = editScene?.isLocalLinkage ?: false
            it.isStickyOnTop = editScene?.isStickyOnTop ?: false
            it.arrowIconUrl = editScene?.arrowIconUrl
            it.disableTime = editScene?.disableTime ?: 0
            it.preConditions = editScene?.preConditions
            it.panelType = editScene?.panelType ?: 0
            it.matchType = editScene?.matchType ?: 0
        }

        _editScene.value = tempScene
        _updateNameEvent.trySend(Result.Success(tempScene))
    }


    override fun removeAction(action: SceneAction) {
        setHasChange(true)
        val editScene = _editScene.value
        val mutableActions = editScene?.actions?.toMutableList() ?: mutableListOf()
        // Removes the first element equal to action. If none matches, the scene is left as it was,
        // but hasChange is already true.
        if (mutableActions.remove(action)) {

            val tempScene = NormalScene().also {
                it.conditions = editScene?.conditions
                it.ownerId = editScene?.ownerId
                it.id= editScene?.id
                it.coverIcon = editScene?.coverIcon
                it.name = editScene?.name
                it.displayColor = editScene?.displayColor
                it.actions = mutableActions
                it.isEnabled = editScene?.isEnabled ?: false
                it.isBoundForPanel = editScene?.isBoundForPanel ?: false
                it.isBoundForWiFiPanel = editScene?.isBoundForWiFiPanel ?: false
                it.isNewLocalScene = editScene?.isLocalLinkage ?: false
                it.isLocalLinkage = editScene?.isLocalLinkage ?: false
                it.isStickyOnTop = editScene?.isStickyOnTop ?: false
                it.arrowIconUrl = editScene?.arrowIconUrl
                it.disableTime = editScene?.disableTime ?: 0
                it.preConditions = editScene?.preConditions
                it.panelType = editScene?.panelType ?: 0
                it.matchType = editScene?.matchType ?: 0
            }

            _editScene.value = tempScene
        }

    }

    override fun removeCondition(condition: SceneCondition) {
        setHasChange(true)
        val editScene = _editScene.value
        val mutableConditions = editScene?.conditions?.toMutableList() ?: mutableListOf()
        // Same rule as removeAction: the first equal condition is removed, and a miss leaves the
        // scene untouched.
        if (mutableConditions.remove(condition)) {

            val tempScene = NormalScene().also {
                it.conditions = mutableConditions
                it.ownerId = editScene?.ownerId
                it.id= editScene?.id
                it.coverIcon = editScene?.coverIcon
                it.name = editScene?.name
                it.displayColor = editScene?.displayColor
                it.actions = editScene?.actions
                it.isEnabled = editScene?.isEnabled ?: false
                it.isBoundForPanel = editScene?.isBoundForPanel ?: false
                it.isBoundForWiFiPanel = editScene?.isBoundForWiFiPanel ?: false
                it.isNewLocalScene = editScene?.isLocalLinkage ?: false
                it.isLocalLinkage = editScene?.isLocalLinkage ?: false
                it.isStickyOnTop = editScene?.isStickyOnTop ?: false
                it.arrowIconUrl = editScene?.arrowIconUrl
                it.disableTime = editScene?.disableTime ?: 0
                it.preConditions = editScene?.preConditions
                it.panelType = editScene?.panelType ?: 0
                it.matchType = editScene?.matchType ?: 0
            }

            _editScene.value = tempScene
        }

    }

    /**
     * Replaces the actions of the current scene object in place instead of publishing a new one.
     * StateFlow emits only on assignment, so collectors are not notified. Nothing happens when the
     * scene is null or sortActions is empty.
     */
    override fun sortAction(sortActions: List<SceneAction>) {
        setHasChange(true)
        if (sortActions.isNotEmpty()) {
            _editScene.value?.actions = sortActions
        }
    }

    /**
     * Clears the flag before storing, so a freshly loaded scene, or null, counts as unchanged.
     */
    override fun setEditScene(normalScene: NormalScene?) {
        setHasChange(false)
        _editScene.value = normalScene
    }

    /**
     * Called by every edit method with true and by setEditScene with false; callers may also reset
     * it directly after saving.
     */
    override fun setHasChange(hasChange: Boolean) {
        this.hasChange = hasChange
    }
}
