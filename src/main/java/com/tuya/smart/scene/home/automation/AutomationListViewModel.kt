/*
 * Exposes four lists for an automation screen as StateFlows, all driven by one shared relation id
 * flow. Each list uses transformLatest on that id, so a new id cancels the running load and
 * switches to the use case's flow for the new id. Each list starts as an empty list until its
 * first result arrives. Scene operations are forwarded to the injected
 * SceneOperateViewModelDelegate through Kotlin interface delegation.
 */
package com.tuya.smart.scene.home.automation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.core.whileViewSubscribed
import com.tuya.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase
import com.tuya.smart.scene.core.domain.home.LoadNormalAutomationListUseCase
import com.tuya.smart.scene.core.domain.recommend.LoadCollectListUseCase
import com.tuya.smart.scene.core.domain.recommend.LoadRecommendListUseCase
import com.tuya.smart.scene.home.SceneOperateViewModelDelegate
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

@HiltViewModel
class AutomationListViewModel @Inject constructor(
    loadNormalAutomationListUseCase: LoadNormalAutomationListUseCase,
    loadInvalidAutomationListUseCase: LoadInvalidAutomationListUseCase,
    loadRecommendListUseCase: LoadRecommendListUseCase,
    loadCollectListUseCase: LoadCollectListUseCase,
    private val sceneOperateViewModelDelegate: SceneOperateViewModelDelegate
) : ViewModel(), SceneOperateViewModelDelegate by sceneOperateViewModelDelegate {


    /**
     * Seeded with the current RelationUtil.relationId, so the lists can start loading before
     * getRelationId emits. Being a StateFlow, it skips a repeated equal id, so the loads below do
     * not restart for it.
     */
    private val relationId = RelationUtil.getRelationId().stateIn(
        viewModelScope,
        whileViewSubscribed,
        RelationUtil.relationId
    )


    val normalAutomationList: StateFlow<List<NormalScene>> = relationId
        .transformLatest { id ->
            val loadAutomationListFlow =
                loadNormalAutomationListUseCase(id)
            // debounce passes only the last value of a burst: results at 0 ms and 300 ms yield
            // just the second one, 500 ms after it arrives. A result with null data becomes an
            // empty list.
            emitAll(
                loadAutomationListFlow
                    .debounce(500L)
                    .map { list -> list.data.orEmpty() }
            )
        }.stateIn(viewModelScope, whileViewSubscribed, listOf())

    /**
     * Holds the list of invalid automations itself, not a number, loaded and debounced the same
     * way as the normal list.
     */
    val refreshInvalidAutomationCount: StateFlow<List<NormalScene>> = relationId
        .transformLatest { id ->
            val loadInvalidAutomationFlow =
                loadInvalidAutomationListUseCase(id)
            emitAll(
                loadInvalidAutomationFlow
                    .debounce(500L)
                    .map { list ->
                        list.data.orEmpty()
                    }
            )
        }.stateIn(viewModelScope, whileViewSubscribed, listOf())

    /**
     * Not debounced. Keeps only entries whose sceneType is SCENE_TYPE_AUTOMATION, so collected
     * scenes of any other type are dropped.
     */
    val collectAutomationList: StateFlow<List<RecommendScene>> = relationId
        .transformLatest { id ->
            val loadCollectListFlow =
                loadCollectListUseCase(id)
            emitAll(
                loadCollectListFlow
                    .map { list ->
                        list.data.orEmpty().filter { scene ->
                            scene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION
                        }
                    }
            )
        }.stateIn(viewModelScope, whileViewSubscribed, listOf())

    /**
     * Filters recommendations the same way, keeping only automation entries and passing each
     * result through without debounce.
     */
    val recommendAutomationList: StateFlow<List<RecommendScene>> = relationId
        .transformLatest { id ->
            val loadRecommendListFlow =
                loadRecommendListUseCase(id)
            emitAll(
                loadRecommendListFlow
                    .map { list ->
                        list.data.orEmpty().filter { scene ->
                            scene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION
                        }
                    }
            )
        }.stateIn(viewModelScope, whileViewSubscribed, listOf())
}
