/*
 * Exposes the invalid automation and manual scene lists for the current relation, and deletes
 * every loaded scene of one kind in a batch. One shared relationId flow drives both lists. Each
 * new id restarts the matching load use case through flatMapLatest. Both lists stay null until
 * their first load finishes. deleteBatchScene reads a snapshot of one list and reports its
 * progress through deleteResult.
 */
package com.tuya.smart.scene.home.invalid

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.core.domain.DeleteBatchSceneUseCase
import com.tuya.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase
import com.tuya.smart.scene.core.domain.home.LoadInvalidManualListUseCase
import com.tuya.smart.scene.core.whileViewSubscribed
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class InvalidSceneViewModel @Inject constructor(
    private val loadInvalidAutomationListUseCase: LoadInvalidAutomationListUseCase,
    private val loadInvalidManualListUseCase: LoadInvalidManualListUseCase,
    private val deleteBatchSceneUseCase: DeleteBatchSceneUseCase
) : ViewModel() {

    /**
     * Seeded with the current RelationUtil.relationId, so both lists can start loading before
     * getRelationId emits anything.
     */
    private val relationId: StateFlow<Long> = RelationUtil.getRelationId().stateIn(
        viewModelScope,
        whileViewSubscribed,
        RelationUtil.relationId
    )

    @OptIn(ExperimentalCoroutinesApi::class)
    val invalidAutomationList: StateFlow<List<NormalScene>?> = relationId.flatMapLatest {
        // When a result has null data, an empty list is used instead, so an empty list means
        // "loaded, nothing found" and null means "not loaded yet".
        loadInvalidAutomationListUseCase(it).map { result -> result.data ?: emptyList() }
    }.stateIn(viewModelScope, whileViewSubscribed, null)

    @OptIn(ExperimentalCoroutinesApi::class)
    val invalidManualList: StateFlow<List<NormalScene>?> = relationId.flatMapLatest {
        loadInvalidManualListUseCase(it).map { result -> result.data ?: emptyList() }
    }.stateIn(viewModelScope, whileViewSubscribed, null)

    /**
     * Starts as Loading, so collectors see Loading before any delete has run.
     */
    private val _deleteResult = MutableStateFlow<Result<Boolean>>(Result.Loading)
    val deleteResult: StateFlow<Result<Boolean>> = _deleteResult

    fun deleteBatchScene(isManual: Boolean) {
        viewModelScope.launch {
            // If the chosen list is still null, idList stays empty and the use case is called with
            // no ids.
            val idList = arrayListOf<String>()
            if (isManual) {
                invalidManualList.value?.forEach {
                    idList.add(it.id)
                }
            } else {
                invalidAutomationList.value?.forEach {
                    idList.add(it.id)
                }
            }
            // Takes the relation id straight from RelationUtil rather than from the relationId
            // flow, and forwards each emitted result in order.
            deleteBatchSceneUseCase(Pair(RelationUtil.relationId, idList)).collect {
                _deleteResult.emit(it)
            }
        }
    }
}
