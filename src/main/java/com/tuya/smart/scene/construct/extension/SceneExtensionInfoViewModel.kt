/*
 * Holds the scene's extra settings while the scene is being edited. loadExtInfo collects the scene
 * under edit and fills both flows. updateExtInfo merges single changes into extConditionParams.
 * saveExtension hands the merged result to the update use case. Screens should call loadExtInfo
 * before editing, or updates start from empty defaults.
 */
package com.tuya.smart.scene.construct.extension

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tuya.smart.scene.core.domain.edit.ExtConditionParams
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.tuya.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase
import com.tuya.smart.scene.core.domain.extension.GenerateIconStyleUseCase
import com.tuya.smart.scene.core.domain.extension.LoadIconStyleUseCase
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.constant.ConditionMatch
import com.tuya.smart.scene.model.edit.PreCondition
import com.tuya.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The extras of the scene being edited: name, icon and colour, effective period, shown on the home
 * screen. They are edited here and written to the scene on save.
 */
@HiltViewModel
class SceneExtensionInfoViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateSceneExtConditionUseCase: UpdateSceneExtConditionUseCase,
    private val generateIconStyleUseCase: GenerateIconStyleUseCase,
    val loadIconStyleUseCase: LoadIconStyleUseCase,
) : ViewModel() {

    /**
     * Empty defaults until loadExtInfo delivers the scene.
     */
    private val _extConditionParams = MutableStateFlow(ExtConditionParams())
    val extConditionParams: StateFlow<ExtConditionParams> = _extConditionParams

    /**
     * Null until the first successful load.
     */
    private val _sceneDetail = MutableStateFlow<NormalScene?>(null)
    val sceneDetail: StateFlow<NormalScene?> = _sceneDetail

    /** the extras as the scene being edited holds them */
    fun loadExtInfo() {
        viewModelScope.launch {
            // Each emission refreshes both flows, replacing local edits; results without data are
            // skipped and keep the previous values.
            loadEditSceneUseCase(Unit).collect { result ->
                val scene = result.data ?: return@collect
                _sceneDetail.value = scene
                // An unknown match type falls back to MATCH_TYPE_OR.
                _extConditionParams.value = ExtConditionParams(
                    scene.name,
                    scene.preConditions,
                    scene.displayColor,
                    scene.coverIcon,
                    scene.isStickyOnTop,
                    ConditionMatch.getByValue(scene.matchType) ?: ConditionMatch.MATCH_TYPE_OR,
                )
            }
        }
    }

    /** replaces the given extras; the others stay */
    fun updateExtInfo(
        sceneName: String? = null,
        preConditions: List<PreCondition>? = null,
        sceneBackgroundColor: String? = null,
        sceneIcon: String? = null,
        showTop: Boolean? = null,
    ) {
        val current = _extConditionParams.value
        // Null means keep, so this cannot clear a field; e.g. updateExtInfo(showTop = true) keeps
        // the name and colour.
        _extConditionParams.value = current.copy(
            sceneName = sceneName ?: current.sceneName,
            scenePreConditions = preConditions ?: current.scenePreConditions,
            displayColor = sceneBackgroundColor ?: current.displayColor,
            sceneIcon = sceneIcon ?: current.sceneIcon,
            showTop = showTop ?: current.showTop,
        )
    }

    /** writes the extras into the scene being edited */
    fun saveExtension() {
        // Saves the values as they are at call time, without waiting for the result or reporting
        // it.
        viewModelScope.launch { updateSceneExtConditionUseCase(_extConditionParams.value) }
    }

    /** makes sure the icon styles are there to choose from */
    suspend fun generateIconStyle() {
        // Suspends until generation has finished, so a caller can load styles right after it
        // returns.
        generateIconStyleUseCase(Unit)
    }
}
