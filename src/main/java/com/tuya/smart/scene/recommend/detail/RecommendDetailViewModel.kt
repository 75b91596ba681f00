/*
 * Backs the screen showing one recommended scene, turning it into an editable scene and then
 * saving or dismissing it. A recommendation is loaded into recommendScene, converted to a
 * NormalScene and written to the shared edit scene. That edit scene flows back as editScene. Every
 * edit-scene emission starts status loads for mobile-voice and SMS actions, which fill
 * serviceStatusMap and may rewrite those actions. Save and unlike read the current scene and
 * report through their own StateFlows, all started in viewModelScope.
 */
package com.tuya.smart.scene.recommend.detail

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tuya.smart.scene.business.eventbus.CloseConstructModel
import com.tuya.smart.scene.business.eventbus.ScrollToTopModel
import com.tuya.smart.scene.business.util.ConfigUtil
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.core.mapToNormal
import com.tuya.smart.scene.core.whileViewSubscribed
import com.tuya.smart.scene.core.domain.action.LoadMobileStatusUseCase
import com.tuya.smart.scene.core.domain.action.LoadPushListUseCase
import com.tuya.smart.scene.core.domain.action.LoadSmsStatusUseCase
import com.tuya.smart.scene.core.domain.condition.LoadConditionAllUseCase
import com.tuya.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.tuya.smart.scene.core.domain.edit.RemoveActionUseCase
import com.tuya.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.tuya.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.tuya.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.tuya.smart.scene.core.domain.recommend.LoadDeviceRecommendDetailUseCase
import com.tuya.smart.scene.core.domain.recommend.LoadOemProductUrlUseCase
import com.tuya.smart.scene.core.domain.recommend.LoadProductUrlUseCase
import com.tuya.smart.scene.core.domain.recommend.LoadRecommendDetailUseCase
import com.tuya.smart.scene.core.domain.recommend.RefreshRecommendListUseCase
import com.tuya.smart.scene.core.domain.recommend.SaveRecommendParams
import com.tuya.smart.scene.core.domain.recommend.SaveRecommendUseCase
import com.tuya.smart.scene.core.domain.recommend.UnlikeDetailRecommendParams
import com.tuya.smart.scene.core.domain.recommend.UnlikeDetailRecommendResult
import com.tuya.smart.scene.core.domain.recommend.UnlikeDetailRecommendUseCase
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.model.action.PushItemData
import com.tuya.smart.scene.model.ext.ProductUrl
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.model.result.getData
import com.tuya.smart.scene.model.result.getSucceeded
import com.tuya.smart.scene.recommend.service.RecommendAnalysisUtil
import com.tuya.smart.sdk.TuyaSdk
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class RecommendDetailViewModel @Inject constructor(
    private val saveRecommendUseCase: SaveRecommendUseCase,
    private val unlikeDetailRecommendUseCase: UnlikeDetailRecommendUseCase,
    private val loadRecommendDetailUseCase: LoadRecommendDetailUseCase,
    private val loadDeviceRecommendDetailUseCase: LoadDeviceRecommendDetailUseCase,
    loadPushListUseCase: LoadPushListUseCase,
    private val refreshRecommendListUseCase: RefreshRecommendListUseCase,
    internal val loadOemProductUrlUseCase: LoadOemProductUrlUseCase,
    internal val loadProductUrlUseCase: LoadProductUrlUseCase,
    internal val loadMobileStatusUseCase: LoadMobileStatusUseCase,
    internal val loadSmsStatusUseCase: LoadSmsStatusUseCase,
    internal val updateEditSceneUseCase: UpdateEditSceneUseCase,
    loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadConditionAllUseCase: LoadConditionAllUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
    private val updateEditActionUseCase: UpdateEditActionUseCase,
    private val removeActionUseCase: RemoveActionUseCase,
    @ApplicationContext context: Context,
    private val refreshNormalListUseCase: RefreshNormalListUseCase,
) : ViewModel() {

    /**
     * Holds the last recommendation handed out by either loadRecommendDetail, and null before any
     * load; unlikeRecommendScene does nothing while it is null.
     */
    internal val _recommendScene = MutableStateFlow<RecommendScene?>(null)
    val recommendScene: StateFlow<RecommendScene?> = _recommendScene

    /**
     * Filled asynchronously by the first launch in init, so reading it before that coroutine
     * finishes throws UninitializedPropertyAccessException.
     */
    lateinit var pushList: List<PushItemData>
    /**
     * Keyed by action executor ("mobileVoiceSend" or "smsSend"); a value is true only when that
     * service reported packageStatus 1. serviceStatus reads it.
     */
    var serviceStatusMap = mutableMapOf<String, Boolean>()

    init {
        viewModelScope.launch {
            // A null payload becomes an empty list, so once set the list is never null.
            pushList = loadPushListUseCase(Unit).getData() ?: emptyList()
        }
        viewModelScope.launch {
            // Loads every condition for the current relation and temperature unit; the result is
            // not kept here.
            loadConditionAllUseCase(
                Pair(
                    RelationUtil.relationId,
                    ConfigUtil.isFahrenheit
                )
            )
        }
    }

    val editScene: StateFlow<NormalScene> =
        loadEditSceneUseCase(Unit).map { scene ->
            val normalScene = scene.getData() ?: NormalScene()
            // Runs on every edit-scene emission, so each mobile-voice or SMS action triggers a
            // fresh status load whenever the scene changes. Other executors are ignored.
            normalScene.actions?.filter {
                it.actionExecutor == "mobileVoiceSend" || it.actionExecutor == "smsSend"
            }?.map {
                it.actionExecutor
            }.apply { this?.forEach { loadServiceStatus(it) } }
            normalScene
        }.stateIn(
            viewModelScope, whileViewSubscribed, NormalScene()
        )


    /**
     * Changes only the first action whose executor matches. The status text is stored under
     * "package_has_expired" in actionDisplayNew, and the existing map is reused when present. The
     * action is then written back at its own index. Nothing happens when no such action exists.
     */
    internal fun updatePushAction(actionType: String, status: String) {
        val action = editScene.value.actions?.find { it.actionExecutor == actionType }
        if (action != null) {
            val index = editScene.value.actions.indexOf(action)
            action.actionDisplayNew =
                (action.actionDisplayNew ?: mutableMapOf<String, List<String>>()).apply {
                    put("package_has_expired", listOf(status))
                }
            viewModelScope.launch {
                updateEditActionUseCase(Pair(listOf(action), index))
            }
        }
    }

    fun clearEdit() {
        viewModelScope.launch {
            clearEditSceneUseCase(Unit)
        }
    }


    private val _requestDetailResult = MutableStateFlow<Result<Boolean>>(Result.Loading)
    val requestDetailResult: StateFlow<Result<Boolean>> = _requestDetailResult

    private val _saveRecommendResult = MutableStateFlow<Result<Boolean>>(Result.Loading)
    val saveRecommendResult: StateFlow<Result<Boolean>> = _saveRecommendResult

    private val _unlikeRecommendResult =
        MutableStateFlow<Result<UnlikeDetailRecommendResult>>(Result.Loading)
    val unlikeRecommendResult: StateFlow<Result<UnlikeDetailRecommendResult>> = _unlikeRecommendResult

    internal val _productUrl =
        MutableStateFlow<Result<ProductUrl?>>(Result.Loading)
    val productUrl: StateFlow<Result<ProductUrl?>> = _productUrl

    /**
     * Read once at construction, so a later country change is not seen by getProductUrl.
     */
    internal val countryCode: String = ConfigUtil.getCountryCode(context)

    /**
     * Both product URL use cases receive the same relation, product and country triple.
     * ConfigUtil.isOem picks which one runs, and its result is emitted as is.
     */
    fun getProductUrl(productId: String) {
        viewModelScope.launch {
            val param = Triple(
                RelationUtil.relationId,
                productId,
                countryCode
            )
            _productUrl.emit(
                if (!ConfigUtil.isOem) {
                    loadProductUrlUseCase.invoke(param)
                } else {
                    loadOemProductUrlUseCase.invoke(param)
                }
            )
        }
    }

    /**
     * Loads by string id. It emits Loading first. On failure it emits Error and returns, leaving
     * recommendScene and the edit scene as they were. On success the mapped scene takes
     * recommendId as its id, so saveRecommend can later pass its id check. A null payload yields
     * an empty NormalScene.
     */
    fun loadRecommendDetail(recommendId: String) {
        viewModelScope.launch {
            _requestDetailResult.emit(Result.Loading)
            val response = loadDeviceRecommendDetailUseCase.invoke(
                Pair(
                    RelationUtil.relationId,
                    recommendId
                )
            )
            if (!response.getSucceeded()) {
                _requestDetailResult.emit(Result.Error(Exception()))
                return@launch
            }
            val recommendScene = response.getData()
            _recommendScene.emit(recommendScene)
            val normalScene = recommendScene?.mapToNormal()?.apply {
                id = recommendScene.recommendId
            } ?: NormalScene()
            updateEditSceneUseCase.invoke(normalScene)
            _requestDetailResult.emit(Result.Success(true))
        }

    }

    /**
     * Loads by numeric id and handles every emission of the use case's flow. A failed emission
     * falls back to the caller's recommendData, or to null and an empty NormalScene. The mapped
     * scene keeps whatever id mapToNormal gives it.
     */
    fun loadRecommendDetail(recommendId: Long, recommendData: RecommendScene? = null) {
        viewModelScope.launch {
            loadRecommendDetailUseCase.invoke(recommendId)
                .collect {
                    val recommendScene = if (it.getSucceeded()) it.getData() else recommendData
                    _recommendScene.emit(recommendScene)
                    val normalScene = recommendScene?.mapToNormal() ?: NormalScene()
                    updateEditSceneUseCase.invoke(normalScene)
                    _requestDetailResult.emit(Result.Success(true))
                }
        }
    }

    /**
     * Only the two push executors are handled; any other type returns before anything is recorded.
     */
    fun loadServiceStatus(actionType: String) {
        viewModelScope.launch {
            when (actionType) {
                "mobileVoiceSend" -> loadMobileStatusUseCase.invoke(Unit)
                "smsSend" -> loadSmsStatusUseCase.invoke(Unit)
                else -> return@launch
            }.getData().apply {
                // A null status payload records false.
                serviceStatusMap[actionType] = this?.packageStatus == 1
                // Only a package with remaining uses rewrites the action, with packageDesc, or ""
                // when that is null. For example, remainingTimes 3 with packageDesc "x" stores
                // ["x"].
                if (this != null && this.remainingTimes > 0) {
                    updatePushAction(actionType, this.packageDesc ?: "")
                }
            }
        }
    }

    fun removeAction(index: Int) {
        viewModelScope.launch {
            // The index refers to the current edit-scene actions. An index outside that list
            // throws inside the coroutine, and nothing is removed.
            val action = (editScene.value.actions?.toMutableList() ?: mutableListOf())[index]
            removeActionUseCase.invoke(action)
        }
    }

    /**
     * Sums up the loaded service statuses: "0" when none are recorded, "1" when any is true, and
     * "2" when all are false. For example, {smsSend=false, mobileVoiceSend=true} gives "1", and
     * {smsSend=false} gives "2".
     */
    val serviceStatus: String
        get() {
            if (serviceStatusMap.isEmpty()) return "0"
            serviceStatusMap.values.forEach {
                if (it) return "1"
            }
            return "2"
        }

    fun saveRecommend() {
        viewModelScope.launch {
            val scene = editScene.value
            // A scene with no id or no actions is not sent, and saveRecommendResult is left
            // unchanged.
            if (scene.id.isNullOrBlank() || scene.actions.isEmpty()) {
                return@launch
            }
            val params =
                SaveRecommendParams(
                    relationId = RelationUtil.relationId,
                    id = scene.id,
                    normalScene = scene
                )
            val result = saveRecommendUseCase.invoke(params)
            // Only a result whose data is true posts the scroll-to-top event for this scene type
            // and the close event. The result is emitted whether it succeeded or not.
            if (result.getData() == true) {
                TuyaSdk.getEventBus().post(ScrollToTopModel(scene.sceneType()))
                TuyaSdk.getEventBus().post(CloseConstructModel())
            }
            _saveRecommendResult.emit(result)
        }
    }


    /**
     * The recommendation to dismiss is identified by recommendId when opened from the home-device
     * source, and by its numeric id as text otherwise. Only a successful unlike refreshes the
     * recommendation list for the current relation. The result is emitted in every case once a
     * scene is loaded.
     */
    fun unlikeRecommendScene(source: String) {
        viewModelScope.launch {
            val scene = _recommendScene.value ?: return@launch
            val params =
                UnlikeDetailRecommendParams(
                    relationId = RelationUtil.relationId,
                    sceneId = if (source == RecommendAnalysisUtil.SOURCE_HOME_DEVICE) scene.recommendId else scene.id.toString()
                )
            val result = unlikeDetailRecommendUseCase.invoke(params)
            if (result.getSucceeded()){
                refreshRecommendListUseCase(RelationUtil.relationId)
            }
            _unlikeRecommendResult.emit(result)
        }
    }
}
