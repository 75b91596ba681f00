/*
 * Holds the scene detail screen's state and turns its user actions into calls on injected use
 * cases, publishing the results through state flows and conflated channels. The class only reads
 * _sceneDetail and never sets it, so whatever fills it has to run before saving, deleting,
 * removing by index or rebuilding the action item list. Otherwise those calls return early or
 * index an empty list. For Zigbee sub-device actions, save and delete skip the save or delete use
 * case: they signal showZigbeeValidateDialog, run validateSceneUseCase and emit a
 * SceneValidateResultBean. sceneAddActionCache keeps the actions sent for a create so
 * retryValidateZigbeeScene can send them again.
 */
package com.tuya.smart.scene.construct.detail

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tuya.smart.api.MicroContext
import com.tuya.smart.scene.business.extensions.ActionItem
import com.tuya.smart.scene.business.extensions.generateConstructActionList
import com.tuya.smart.scene.business.extensions.isZigbeeLocal
import com.tuya.smart.scene.business.util.AnalysisUtil
import com.tuya.smart.scene.business.util.ConfigUtil
import com.tuya.smart.scene.business.util.DeviceUtil
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.construct.R
import com.tuya.smart.scene.core.getSceneType
import com.tuya.smart.scene.core.domain.DeleteSceneUseCase
import com.tuya.smart.scene.core.domain.condition.LoadConditionAllUseCase
import com.tuya.smart.scene.core.domain.condition.LoadConditionItemUseCase
import com.tuya.smart.scene.core.domain.device.ValidateSceneParameters
import com.tuya.smart.scene.core.domain.device.ValidateSceneUseCase
import com.tuya.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.tuya.smart.scene.core.domain.edit.ExtConditionParams
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.tuya.smart.scene.core.domain.edit.LoadSceneChangeUseCase
import com.tuya.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.tuya.smart.scene.core.domain.edit.NameUpdateEventUserCase
import com.tuya.smart.scene.core.domain.edit.RemoveActionUseCase
import com.tuya.smart.scene.core.domain.edit.RemoveConditionUseCase
import com.tuya.smart.scene.core.domain.edit.SaveEditSceneUseCase
import com.tuya.smart.scene.core.domain.edit.SortActionsUseCase
import com.tuya.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.tuya.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.tuya.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase
import com.tuya.smart.scene.core.domain.extension.GenerateIconStyleUseCase
import com.tuya.smart.scene.core.domain.extension.LoadIconStyleUseCase
import com.tuya.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.tuya.smart.scene.core.domain.home.SwitchAutomationParams
import com.tuya.smart.scene.core.domain.home.SwitchAutomationUseCase
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.condition.ConditionItem
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.constant.ConditionMatch
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.model.constant.SceneValidateType
import com.tuya.smart.scene.model.device.SceneValidateResultBean
import com.tuya.smart.scene.model.edit.PreCondition
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Random
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Several use cases and state holders are internal rather than private, so code in the same module
 * can reach them, including the helpers that are handed this view model below.
 */
@HiltViewModel
class SceneDetailViewModel @Inject constructor(
    internal val loadEditSceneUseCase: LoadEditSceneUseCase,
    internal val updateEditSceneUseCase: UpdateEditSceneUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
    internal val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    nameUpdateEventUserCase: NameUpdateEventUserCase,
    private val loadConditionAllUseCase: LoadConditionAllUseCase,
    internal val saveEditSceneUseCase: SaveEditSceneUseCase,
    private val deleteSceneUseCase: DeleteSceneUseCase,
    private val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    internal val updateEditConditionUseCase: UpdateEditConditionUseCase,
    private val loadConditionItemUseCase: LoadConditionItemUseCase,
    private val updateSceneExtConditionUseCase: UpdateSceneExtConditionUseCase,
    private val generateIconStyleUseCase: GenerateIconStyleUseCase,
    private val switchAutomationUseCase: SwitchAutomationUseCase,
    internal val validateSceneUseCase: ValidateSceneUseCase,
    private val removeConditionUseCase: RemoveConditionUseCase,
    private val removeActionUseCase: RemoveActionUseCase,
    private val sortActionsUseCase: SortActionsUseCase,
    private val loadSceneChangeUseCase: LoadSceneChangeUseCase,
    private val loadIconStyleUseCase: LoadIconStyleUseCase,
) : ViewModel() {
    /**
     * Starts as Result.Loading, so collectors see Loading before any save; each save replaces it
     * with the save use case's result.
     */
    internal val _saveResult =
        MutableStateFlow<Result<NormalScene>>(Result.Loading)
    val saveResult: StateFlow<Result<NormalScene>> = _saveResult

    /**
     * A conflated channel keeps only the newest unread value, and receiveAsFlow hands each value
     * to one collector once, unlike a StateFlow that replays its current value.
     */
    private val _sceneChange =
        Channel<Boolean>(Channel.Factory.CONFLATED)
    val sceneChange = _sceneChange.receiveAsFlow()

    //删除结果
    internal val _deleteResult =
        MutableStateFlow<Result<Boolean>>(Result.Loading)
    val deleteResult: StateFlow<Result<Boolean>> = _deleteResult

    /**
     * Built for the non-manual case at first; loadActionItemList rebuilds it once the scene type
     * is known.
     */
    internal val _actionItemList =
        MutableStateFlow<List<ActionItem>>(generateConstructActionList(false))
    val actionItemList: StateFlow<List<ActionItem>> = _actionItemList

    internal val _conditionItemList = MutableStateFlow<List<ConditionItem>>(emptyList())
    val conditionItemList: StateFlow<List<ConditionItem>> = _conditionItemList

    /**
     * The event flow is taken once, when the view model is constructed, by invoking the use case
     * with Unit.
     */
    val nameUpdateEvent = nameUpdateEventUserCase(Unit)

    /**
     * While this is null, saveScene and deleteScene return without doing anything.
     */
    internal val _sceneDetail = MutableStateFlow<NormalScene?>(null)
    val sceneDetail: StateFlow<NormalScene?> = _sceneDetail


    /**
     * The Triple carries a show flag, a SceneValidateType code and the scene name, which is empty
     * when sent from retryValidateZigbeeScene.
     */
    internal val _showZigbeeValidateDialog = Channel<Triple<Boolean, Int, String>>(Channel.Factory.CONFLATED)
    val showZigbeeValidateDialog = _showZigbeeValidateDialog.receiveAsFlow()

    /**
     * Keeps the latest validation result; it is left unchanged when the validate use case returns
     * no data.
     */
    internal val _validSceneResult = MutableStateFlow<SceneValidateResultBean?>(null)
    val validSceneResult: StateFlow<SceneValidateResultBean?> = _validSceneResult

    var gwId: String? = null

    /**
     * Generates the icon style first and then loads it, then picks a random cover color: with
     * three colors, nextInt(3) gives index 0, 1 or 2. A null style or an empty color list falls
     * back to the literal.
     */
    suspend fun getDefaultDisplayColor(): String {
        generateIconStyleUseCase(Unit)
        val sceneStyle = loadIconStyleUseCase(Unit).getData()
        return sceneStyle?.coverColors?.takeIf { it.isNotEmpty() }?.run { get(Random().nextInt(size)) } ?: "63A993"
    }

    /**
     * Keeps only icon entries ending in "label.png" and returns the last of them. Null entries
     * drop out because their comparison with true fails, and with no match the result is an empty
     * string.
     */
    suspend fun getDefaultDisplayIcon(): String {
        generateIconStyleUseCase(Unit)

        val sceneStyle = loadIconStyleUseCase(Unit).getData()
        return sceneStyle?.coverIconList?.filter { it?.endsWith("label.png") == true }?.lastOrNull() ?: ""
    }

    /**
     * saveScene sets this to the Zigbee actions of a new panel-bound scene before validating, and
     * retryValidateZigbeeScene sends the same list again.
     */
    internal var sceneAddActionCache: List<SceneAction>? = null
    internal var sceneDeleteActionCache: List<SceneAction>? = null

    /**
     * Loads every condition once per view model, using the current relation id and the Fahrenheit
     * setting.
     */
    init {
        viewModelScope.launch {
            loadConditionAllUseCase(
                Pair(RelationUtil.relationId, ConfigUtil.isFahrenheit)
            )
        }
    }

    /**
     * True for a null or empty list, or for exactly one condition whose entityType is 99. Two
     * conditions give false even if the first has that type.
     */
    private fun isManual(conditionList: List<SceneCondition>?): Boolean {
        return conditionList.isNullOrEmpty() || (conditionList.size == 1 && conditionList[0].entityType == 99)
    }

    /**
     * Only "toggle" and "dpStep" match; saveScene leaves actions with these executors out of the
     * Zigbee list it validates.
     */
    fun isOnlyServerExecute(actionExecutor: String): Boolean {
        return TextUtils.equals(actionExecutor, "toggle") || TextUtils.equals(
            actionExecutor,
            "dpStep"
        )
    }


    fun clearEdit() {
        viewModelScope.launch {
            clearEditSceneUseCase(Unit)
        }
    }

    /**
     * An analytics event is sent before any branch runs. Only a non-local-linkage manual scene
     * with validation requested goes through the Zigbee checks; every other case deletes directly.
     */
    fun deleteScene(isDeleteWithValidate: Boolean) {
        viewModelScope.launch {
            val scene = _sceneDetail.value ?: return@launch
            AnalysisUtil.eventMap(
                "ty_mymqtsant8kdcfp4ub275pfludop0rvd",
                mapOf("sceneId" to scene.id, "sceneType" to scene.getSceneType())
            )
            if (isDeleteWithValidate) {
                //非本地联动的手动场景，需要检查zigbee设备
                if (!scene.isLocalLinkage && isManual(scene.conditions)) {
                    // Set once any action's device is a Zigbee sub-device with a non-empty meshId.
                    // forEach is inline, so return@launch ends the whole coroutine at the first
                    // such offline device, and nothing is sent.
                    var bindZigbee = false
                    scene.actions?.forEach {
                        val dev = DeviceUtil.getDevice(it.entityId)
                        if (dev?.isZigBeeSubDev == true) {
                            if (dev.meshId?.isNotEmpty() == true) {
                                bindZigbee = true
                                if (!dev.isOnline) {
                                    //删除zigbee场景，如果生效设备不在线，会导致无法删除结果
                                    val error = Result.Error(Exception(MicroContext.getApplication().resources.getString(R.string.scene_zigbee_offline)))
                                    _deleteResult.emit(error)
                                    return@launch
                                }
                            }
                        }
                    }
                    // On this path only validation runs, with the actions as the second parameter
                    // and no add list, and the result is tagged TYPE_DELETE; deleteResult is not
                    // emitted here.
                    if (bindZigbee) {
                        //需要下发zigbee指令，显示校验弹窗与结果
                        _showZigbeeValidateDialog.trySend(Triple(true, SceneValidateType.TYPE_DELETE.type, scene.name))
                        val obj = validateSceneUseCase(ValidateSceneParameters(null, scene.actions)).getData()
                        obj?.let {
                            val result = SceneValidateResultBean(it.sceneSuccess, it.sceneFail, SceneValidateType.TYPE_DELETE.type)
                            _validSceneResult.emit(result)
                        }

                    } else {
                        //直接下发删除
                        deleteSceneUseCase(scene.id).collect { result: Result<Boolean> ->
                            _deleteResult.emit(result)
                        }
                    }
                } else {
                    //直接下发删除
                    deleteSceneUseCase(scene.id).collect { result: Result<Boolean> ->
                        _deleteResult.emit(result)
                    }
                }
            } else {
                // Every Result the delete flow yields is forwarded in order, so one call can
                // produce several deleteResult values.
                deleteSceneUseCase(scene.id).collect { result: Result<Boolean> ->
                    _deleteResult.emit(result)
                }
            }
        }
    }

    /**
     * The list is built for manual scenes only when the scene type is SCENE_TYPE_MANUAL; with no
     * scene loaded the comparison is false.
     */
    fun loadActionItemList() {
        _actionItemList.value = generateConstructActionList(_sceneDetail.value?.sceneType() == SceneType.SCENE_TYPE_MANUAL)
    }

    /**
     * The collector receives the geofence flag and this view model, and it handles each emitted
     * value.
     */
    fun loadConditionItemList(isSupportGeofence: Boolean) {
        viewModelScope.launch {
            loadConditionItemUseCase(Unit).collect(LoadConditionItemListCollector(isSupportGeofence, this@SceneDetailViewModel))
        }
    }

    /**
     * Missing data is reported as false, so the channel always gets a Boolean.
     */
    fun loadSceneChange() {
        viewModelScope.launch {
            val isChange = loadSceneChangeUseCase(Unit).getData()
            _sceneChange.trySend(isChange ?: false)
        }
    }

    /**
     * The helper takes panelDevId before source, the reverse of this method's parameter order.
     */
    fun loadSceneDetail(sceneId: String, source: String, panelDevId: String) {
        viewModelScope.launch {
            loadSceneDetail(this@SceneDetailViewModel, sceneId, panelDevId, source)
        }
    }

    /**
     * The index must be valid for a copy of the current actions. With no scene loaded that list is
     * empty, so every index is out of range.
     */
    fun removeAction(index: Int) {
        viewModelScope.launch {
            val action =
                (_sceneDetail.value?.actions?.toMutableList() ?: ArrayList())[index]
            removeActionUseCase(action)
        }
    }

    /**
     * Same rule as removeAction, applied to the scene's conditions.
     */
    fun removeCondition(index: Int) {
        viewModelScope.launch {
            val condition =
                (_sceneDetail.value?.conditions?.toMutableList() ?: ArrayList())[index]
            removeConditionUseCase(condition)
        }
    }

    /**
     * The id is always sent together with false.
     */
    fun switchEnable(sceneId: String) {
        viewModelScope.launch {
            switchAutomationUseCase(
                SwitchAutomationParams(sceneId, false)
            )
        }
    }

    /**
     * All the work is delegated to UpdateEditConditionBlock, which is given the type and this view
     * model.
     */
    fun updateEditCondition(conditionType: Int) {
        viewModelScope.launch {
            UpdateEditConditionBlock(conditionType, this@SceneDetailViewModel).execute()
        }
    }

    /**
     * Each argument is passed through unchanged, nulls included; showTop defaults to false while
     * the others default to null.
     */
    fun updateSceneExtCondition(
        sceneName: String? = null,
        scenePreConditions: List<PreCondition>? = null,
        displayColor: String? = null,
        sceneIcon: String? = null,
        showTop: Boolean? = false,
        conditionMatch: ConditionMatch? = null,
    ) {
        viewModelScope.launch {
            updateSceneExtConditionUseCase(
                ExtConditionParams(
                    sceneName,
                    scenePreConditions,
                    displayColor,
                    sceneIcon,
                    showTop,
                    conditionMatch
                )
            )
        }
    }

    //用于 重新下发调用
    fun retryValidateZigbeeScene(type: Int) {
        // No scene name is available here, so the dialog gets an empty string. The cached add list
        // is validated, and it is still null if no create validation has run.
        viewModelScope.launch {
            _showZigbeeValidateDialog.trySend(Triple(true, type, ""))
            val result = validateSceneUseCase(ValidateSceneParameters(sceneAddActionCache, null)).getData()
            result?.let {
                val validateResult = SceneValidateResultBean(it.sceneSuccess, it.sceneFail, type)
                _validSceneResult.emit(validateResult)
            }
        }
    }

    /**
     * A blank id marks a new scene. Only a new scene that is bound for a panel takes the Zigbee
     * validation path; every other case ends in saveEditSceneUseCase.
     */
    fun saveScene(isSaveWithValidate: Boolean) {
        viewModelScope.launch {
            val scene = _sceneDetail.value ?: return@launch
            if (isSaveWithValidate) {
                if (scene.id.isNullOrBlank()) {
                    if (scene.isBoundForPanel) {
                        val addActionList = mutableListOf<SceneAction>()
                        // Take actions [toggle on a Zigbee light, switch on a Zigbee plug, switch
                        // on a non-Zigbee plug]: only the Zigbee plug's action is kept, because
                        // toggle is server-only and the last device is not a Zigbee sub-device.
                        scene.actions?.forEach { action ->
                            if (!isOnlyServerExecute(action.actionExecutor)) {
                                val dev = DeviceUtil.getDevice(action.entityId)
                                if (dev?.isZigBeeSubDev == true) {
                                    addActionList.add(action)
                                }
                            }
                        }
                        // When no action qualifies, the scene is saved at once and no dialog
                        // appears.
                        if (addActionList.isEmpty()) {
                            //没有zigbee 设备，直接保存
                            _saveResult.emit(saveEditSceneUseCase(Pair(RelationUtil.relationId, scene)))
                            return@launch
                        }
                        //弹出下发弹窗
                        _showZigbeeValidateDialog.trySend(Triple(true, SceneValidateType.TYPE_CREAT.type, scene.name))
                        // The cache is set before validation starts, so a retry can reuse the same
                        // list even if this attempt fails.
                        sceneAddActionCache = addActionList
                        //通知zigbeeSDK 下发
                        val obj = validateSceneUseCase.invoke(ValidateSceneParameters(addActionList, null)).getData()
                        obj?.let {
                            val result = SceneValidateResultBean(it.sceneSuccess, it.sceneFail, SceneValidateType.TYPE_CREAT.type)
                            _validSceneResult.emit(result)
                        }
                    } else {
                        _saveResult.emit(saveEditSceneUseCase(Pair(RelationUtil.relationId, scene)))
                    }
                } else {
                    // For an existing scene the stored version is loaded by id, and its
                    // Zigbee-local or Wi-Fi panel binding picks between the two save calls below.
                    val sceneRsult = loadSimpleSceneUseCase(Pair(RelationUtil.relationId, scene.id)).getData()
                    if ((sceneRsult?.isZigbeeLocal() == true || sceneRsult?.isBoundForWiFiPanel == true) && !scene.isLocalLinkage) {
                        //面板zigbee 场景下发的更新
                        viewModelScope.launch {
                            _saveResult.emit(saveEditSceneUseCase(Pair(RelationUtil.relationId, scene)))
                        }
                    } else {
                        _saveResult.emit(saveEditSceneUseCase(Pair(RelationUtil.relationId, scene)))
                    }
                }
            } else {
                // Without validation the save is sent straight away.
                _saveResult.emit(saveEditSceneUseCase(Pair(RelationUtil.relationId, scene)))
            }
        }
    }

    /**
     * The list is handed to the use case as given, in the new order.
     */
    fun sortActions(sortActions: List<SceneAction>) {
        viewModelScope.launch {
            sortActionsUseCase(sortActions)
        }
    }
}
