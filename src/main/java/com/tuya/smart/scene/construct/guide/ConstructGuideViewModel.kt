package com.tuya.smart.scene.construct.guide

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tuya.smart.scene.business.extensions.ActionItem
import com.tuya.smart.scene.business.extensions.defaultConditionMap
import com.tuya.smart.scene.business.extensions.generateConstructActionList
import com.tuya.smart.scene.business.util.ConfigUtil
import com.tuya.smart.scene.business.util.MapUtil
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.core.domain.condition.LoadConditionAllUseCase
import com.tuya.smart.scene.core.domain.condition.LoadConditionItemUseCase
import com.tuya.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.tuya.smart.scene.core.domain.edit.LoadSceneCreateLimitUseCase
import com.tuya.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.tuya.smart.scene.core.domain.recommend.LoadRecommendListUseCase
import com.tuya.smart.scene.core.whileViewSubscribed
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.model.condition.ConditionItem
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Making a new scene step by step: first how it starts (a tap, or a condition), then what it does;
 * the scene is built in the edit state and finished on the scene's edit screen. Recommendations
 * are offered as templates beside it.
 */
@HiltViewModel
class ConstructGuideViewModel @Inject constructor(
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
    private val loadConditionAllUseCase: LoadConditionAllUseCase,
    private val loadConditionItemUseCase: LoadConditionItemUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    loadRecommendListUseCase: LoadRecommendListUseCase,
    private val loadSceneCreateLimitUseCase: LoadSceneCreateLimitUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /** set once start has cleared the scene an earlier guide may have left */
    private var cleared = false

    /** the scene being made; none until start has cleared the one left before */
    val editScene: StateFlow<NormalScene?> = loadEditSceneUseCase(Unit).map { it.data }.filter { cleared }
        .stateIn(viewModelScope, whileViewSubscribed, null)

    private val _conditionItems = MutableStateFlow<List<ConditionItem>>(emptyList())
    /** the conditions an automation may start from */
    val conditionItems: StateFlow<List<ConditionItem>> = _conditionItems

    /** starting by a tap makes a tap-to-run scene */
    val extConditionItems: List<ConditionItem> = listOfNotNull(defaultConditionMap[99])

    private val _actionItems = MutableStateFlow<List<ActionItem>>(emptyList())
    val actionItems: StateFlow<List<ActionItem>> = _actionItems

    val recommendList: StateFlow<List<RecommendScene>> = loadRecommendListUseCase(RelationUtil.relationId)
        .map { it.data.orEmpty() }
        .stateIn(viewModelScope, whileViewSubscribed, emptyList())

    /** a fresh scene, and the conditions the home offers */
    fun start() {
        viewModelScope.launch {
            clearEditSceneUseCase(Unit)
            cleared = true
            loadConditionAllUseCase(RelationUtil.relationId to ConfigUtil.isFahrenheit)
            loadConditionItemUseCase(Unit).collect { result ->
                val types = result.data.orEmpty().toMutableList()
                if (MapUtil.isSupportGeofence(context)) types.add(10)
                _conditionItems.value = defaultConditionMap.filter { it.key != 99 && it.key in types }.values.toList()
            }
        }
    }

    /** whether the home has reached its limit of automations, of tap-to-run scenes */
    suspend fun createLimits(): Pair<Boolean, Boolean> =
        loadSceneCreateLimitUseCase(RelationUtil.relationId).data ?: (false to false)

    /** the scene starts by a tap */
    fun chooseManual() {
        viewModelScope.launch {
            updateEditConditionUseCase(SceneCondition().apply { entityType = 99 } to null)
        }
    }

    /** the actions the scene may do, once it is known how it starts */
    fun loadActionItems(isManual: Boolean) {
        _actionItems.value = generateConstructActionList(isManual)
    }
}
