/*
 * Exposes four scene lists for the recommend screen, all derived from one shared relation id flow.
 * Whenever the id changes, each list starts a new load through its use case and keeps only scenes
 * of one type. Each list starts empty and stays active only while the view subscribes. A refresh
 * runs on its own; the lists change only when the load flows emit.
 */
package com.tuya.smart.scene.recommend.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.core.domain.recommend.LoadCollectListUseCase
import com.tuya.smart.scene.core.domain.recommend.LoadRecommendListUseCase
import com.tuya.smart.scene.core.domain.recommend.RefreshRecommendListUseCase
import com.tuya.smart.scene.core.whileViewSubscribed
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
internal class RecommendListViewModel @Inject constructor(
    loadRecommendListUseCase: LoadRecommendListUseCase,
    loadCollectListUseCase: LoadCollectListUseCase,
    private val refreshRecommendListUseCase: RefreshRecommendListUseCase,
) : ViewModel() {

    /**
     * Shared by all four lists; until RelationUtil.relationId emits, they start from
     * RelationUtil.relationId.
     */
    private val relationId = RelationUtil.getRelationId().stateIn(
        viewModelScope,
        whileViewSubscribed,
        initialValue = RelationUtil.relationId
    )

    /**
     * flatMapLatest cancels the load for the previous relation id as soon as a new id arrives, so
     * results for an old id never replace those for the current one.
     */
    val recommendAutomationList: StateFlow<List<RecommendScene>> = relationId
        .flatMapLatest { relationId ->
            loadRecommendListUseCase(relationId).map {
                // A result whose data is null gives an empty list rather than keeping the last
                // one, so a failed load clears the screen.
                it.data?.filter { scene -> scene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION } ?: emptyList()
            }
        }
        .stateIn(viewModelScope, whileViewSubscribed, emptyList())

    /**
     * 推荐手动场景数据
     */
    val recommendManualList: StateFlow<List<RecommendScene>> = relationId
        .flatMapLatest { relationId ->
            loadRecommendListUseCase(relationId).map {
                // This calls the recommend load use case again instead of sharing the automation
                // list's flow, so each subscribed list starts its own load.
                it.data?.filter { scene -> scene.sceneType() == SceneType.SCENE_TYPE_MANUAL } ?: emptyList()
            }
        }
        .stateIn(viewModelScope, whileViewSubscribed, emptyList())

    /**
     * 收藏自动化数据
     */
    val collectAutomationList: StateFlow<List<RecommendScene>> = relationId
        .flatMapLatest { relationId ->
            loadCollectListUseCase(relationId).map {
                it.data?.filter { scene -> scene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION } ?: emptyList()
            }
        }
        .stateIn(viewModelScope, whileViewSubscribed, emptyList())

    /**
     * 收藏手动数据
     */
    val collectManualList: StateFlow<List<RecommendScene>> = relationId
        .flatMapLatest { relationId ->
            loadCollectListUseCase(relationId).map {
                it.data?.filter { scene -> scene.sceneType() == SceneType.SCENE_TYPE_MANUAL } ?: emptyList()
            }
        }
        .stateIn(viewModelScope, whileViewSubscribed, emptyList())

    /**
     * This reads RelationUtil.relationId at call time, not the shared StateFlow, so it works even
     * when no list is collected. It is cancelled if the ViewModel is cleared first.
     */
    fun refreshRecommendList() {
        viewModelScope.launch {
            refreshRecommendListUseCase(RelationUtil.relationId)
        }
    }

}
