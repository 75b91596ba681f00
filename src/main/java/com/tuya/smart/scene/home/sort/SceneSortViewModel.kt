/*
 * Holds the scene list for a sorting screen and passes its order or deletions to the use cases.
 * loadNormalList picks the manual or automation loader by scene type, and each emission of that
 * loader replaces the shared list flow. updateNormalList lets the screen replace the list after a
 * reorder, and sortNormalList then sends the scene ids in the list's current order. deleteScene
 * drops the scene from the local list only when the delete succeeds, and it reports every delete
 * result.
 */
package com.tuya.smart.scene.home.sort

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.core.domain.DeleteSceneUseCase
import com.tuya.smart.scene.core.domain.home.LoadNormalAutomationListUseCase
import com.tuya.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.tuya.smart.scene.core.domain.home.SortSceneListUseCase
import com.tuya.smart.scene.core.domain.home.SortScenesParam
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.model.result.data
import com.tuya.smart.scene.model.result.succeeded
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SceneSortViewModel @Inject constructor(
    private val loadNormalManualListUseCase: LoadNormalManualListUseCase,
    private val loadNormalAutomationListUseCase: LoadNormalAutomationListUseCase,
    private val sortSceneListUseCase: SortSceneListUseCase,
    private val deleteSceneUseCase: DeleteSceneUseCase,
) : ViewModel() {

    private val _normalList: MutableStateFlow<List<NormalScene>> = MutableStateFlow(emptyList())
    val normalList: StateFlow<List<NormalScene>>
        get() = _normalList

    /**
     * Holds Loading until sortNormalList emits a result, and deleteResult below starts the same
     * way.
     */
    private val _sortResult: MutableStateFlow<Result<Boolean>> = MutableStateFlow(Result.Loading)
    val sortResult: StateFlow<Result<Boolean>>
        get() = _sortResult

    private val _deleteResult: MutableStateFlow<Result<Boolean>> = MutableStateFlow(Result.Loading)
    val deleteResult: StateFlow<Result<Boolean>>
        get() = _deleteResult

    private fun loadNormalAutomationList() {
        viewModelScope.launch {
            // Collects the loader's flow while viewModelScope lives, so each emission overwrites
            // the list, and a result with no data empties it.
            loadNormalAutomationListUseCase(RelationUtil.relationId).collect {
                _normalList.emit(it.data ?: emptyList<NormalScene>())
            }
        }
    }

    private fun loadNormalManualList() {
        viewModelScope.launch {
            loadNormalManualListUseCase(RelationUtil.relationId).collect {
                _normalList.emit(it.data ?: emptyList<NormalScene>())
            }
        }
    }

    fun deleteScene(sceneId: String) {
        viewModelScope.launch {
            deleteSceneUseCase(sceneId).collect {
                if(it.succeeded) {
                    // The local list changes only after a successful delete and loses the first
                    // scene whose id matches. If no scene matches, an unchanged copy is emitted.
                    val scene = _normalList.value.firstOrNull { it.id == sceneId }
                    val newNormalList = _normalList.value.toMutableList()
                    scene?.let {
                        newNormalList.remove(it)
                    }
                    _normalList.emit(newNormalList)
                }
                // Emitted for every result, failed ones included, after any list update.
                _deleteResult.emit(it)
            }
        }
    }

    fun loadNormalList(sceneType: SceneType) {
        viewModelScope.launch {
            // Types other than automation and manual load nothing and keep the current list. Each
            // call starts a new collector that writes to the same list.
            when (sceneType) {
                SceneType.SCENE_TYPE_AUTOMATION -> loadNormalAutomationList()
                SceneType.SCENE_TYPE_MANUAL -> loadNormalManualList()
                else -> {}
            }
        }
    }

    fun sortNormalList() {
        viewModelScope.launch {
            val homeId = RelationUtil.relationId
            // Sends the order the list holds right now. For example, after updateNormalList with
            // scenes a, c and b, the ids go out as a, c, b, together with the current relationId
            // as the home id.
            val orders = _normalList.value.map { it.id }
            val result = sortSceneListUseCase(SortScenesParam(homeId, orders))
            _sortResult.emit(result)
        }
    }

    fun updateNormalList(normalList: List<NormalScene>) {
        // Replaces the list at once and calls no use case, so the server order changes only when
        // sortNormalList runs.
        _normalList.value = normalList
    }

}
