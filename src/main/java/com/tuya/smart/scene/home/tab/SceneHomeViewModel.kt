/*
 * Backs the scene home tab by holding UI state as flows: selected tab, guide banner, swipe-refresh
 * flag and relation. It reloads the normal and recommend lists, and the collect list when
 * ConfigUtil.isOem, through use cases keyed by RelationUtil.relationId. Scene change events arrive
 * through a callbackFlow wrapping the scene service listener and are debounced before becoming
 * database updates or reloads. Most public methods only launch coroutines in viewModelScope, so
 * they return at once and their work is cancelled when the ViewModel is cleared. loadTabIndex and
 * syncSceneData keep collecting the relation id for the life of that scope and rerun their work on
 * each change.
 */
package com.tuya.smart.scene.home.tab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener
import com.tuya.smart.interior.device.confusebean.MQ_401_SmartEnableUpdate
import com.tuya.smart.scene.api.service.SceneChangeCallback
import com.tuya.smart.scene.business.util.ConfigUtil
import com.tuya.smart.scene.business.util.DeviceUtil
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.core.domain.edit.LoadSceneDetailParam
import com.tuya.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.tuya.smart.scene.core.domain.home.DeleteDbSceneUseCase
import com.tuya.smart.scene.core.domain.home.LoadGuideBannerSceneUseCase
import com.tuya.smart.scene.core.domain.home.LoadGuideShownConfig
import com.tuya.smart.scene.core.domain.home.LoadSceneTabUseCase
import com.tuya.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.tuya.smart.scene.core.domain.home.SwitchAutomationParams
import com.tuya.smart.scene.core.domain.home.SwitchDbAutomationUseCase
import com.tuya.smart.scene.core.domain.home.WriteGuideShownConfig
import com.tuya.smart.scene.core.domain.recommend.RefreshCollectListUseCase
import com.tuya.smart.scene.core.domain.recommend.RefreshRecommendListUseCase
import com.tuya.smart.scene.core.whileViewSubscribed
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.model.ext.BannerList
import com.tuya.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Dependencies come from Hilt constructor injection; use case results are read only in
 * loadTabIndex and loadGuideBanner, while every other call ignores what it returns.
 */
@HiltViewModel
internal class SceneHomeViewModel @Inject constructor(
    private val refreshNormalListUseCase: RefreshNormalListUseCase,
    private val refreshRecommendListUseCase: RefreshRecommendListUseCase,
    private val refreshCollectListUseCase: RefreshCollectListUseCase,
    private val switchDbAutomationUseCase: SwitchDbAutomationUseCase,
    private val deleteDbSceneUseCase: DeleteDbSceneUseCase,
    private val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    private val loadSceneTabUseCase: LoadSceneTabUseCase,
    private val loadGuideShownConfig: LoadGuideShownConfig,
    private val writeGuideShownConfig: WriteGuideShownConfig,
) : ViewModel() {
    /**
     * Field-injected, so it is set only after construction; it is read only in loadGuideBanner.
     */
    @Inject
    lateinit var loadGuideBannerSceneUseCase: LoadGuideBannerSceneUseCase
    /**
     * Exposed as a plain value for the view; nothing in this class reads it.
     */
    val maxRefreshFinalDragOffset = 300

    /**
     * Stays null until loadGuideBanner finds that the guide has not been shown yet.
     */
    private val _guideBannerList = MutableStateFlow<BannerList?>(null)
    val guideBannerList: StateFlow<BannerList?> = _guideBannerList

    //swipe refresh
    private val _swipeRefreshing = MutableStateFlow(false)
    /**
     * True only while onSwipeRefresh's sequence of refresh calls is in progress.
     */
    val swipeRefreshing: StateFlow<Boolean> = _swipeRefreshing


    //tabIndex
    private val _tabIndex = MutableStateFlow(Pair(SceneType.SCENE_TYPE_AUTOMATION, false))
    /**
     * CONFLATED keeps only the newest unread value, and receiveAsFlow hands each value to a single
     * collector, so a late observer sees at most the last flag sent.
     */
    private val _showGoogleComment = Channel<Boolean>(Channel.CONFLATED)
    /**
     * Drops the Boolean half of _tabIndex; a StateFlow skips equal values, so
     * setTabIndex(SCENE_TYPE_AUTOMATION) while the state is already (SCENE_TYPE_AUTOMATION, false)
     * emits nothing.
     */
    val tabIndex: Flow<SceneType> = _tabIndex.map { it.first }
    val showGoogleComment = _showGoogleComment.receiveAsFlow()
    /**
     * Starts from RelationUtil's current id and name so the view has a value before the upstream
     * flow emits.
     */
    val relationPair = RelationUtil.getRelationPair().stateIn(
        viewModelScope,
        started = whileViewSubscribed,
        initialValue = Pair(
            RelationUtil.relationId,
            RelationUtil.relationName
        )
    )
    /**
     * Collected by loadTabIndex and syncSceneData; a StateFlow delivers its current value first,
     * so their handlers also run once right away and again on each relation change.
     */
    private val relationId = RelationUtil.getRelationId().stateIn(
        viewModelScope,
        started = whileViewSubscribed,
        initialValue = RelationUtil.relationId
    )

    /**
     * Runs the refreshes one after another in a single coroutine, so the flag returns to false
     * only after the last call returns.
     */
    fun onSwipeRefresh() {
        viewModelScope.launch {
            _swipeRefreshing.emit(true)
            refreshNormalListUseCase.invoke(RelationUtil.relationId)
            refreshRecommendListUseCase.invoke(RelationUtil.relationId)
            if (ConfigUtil.isOem) {
                refreshCollectListUseCase.invoke(RelationUtil.relationId)
            }
            _swipeRefreshing.emit(false)
        }
    }

    /**
     * Refreshes only the normal and recommend lists, leaving swipeRefreshing and the collect list
     * untouched.
     */
    fun refreshDataWheneSaveRecommend(){

        viewModelScope.launch{
            refreshNormalListUseCase.invoke(RelationUtil.relationId)
            refreshRecommendListUseCase.invoke(RelationUtil.relationId)
        }

    }
    /**
     * Starts two long-lived collectors. The first applies the stored tab and forwards its Boolean
     * to the comment channel, sending false when data is null. The second resets to the automation
     * tab on every relation id value. Calling this again adds more collectors.
     */
    fun loadTabIndex() {
        viewModelScope.launch {
            loadSceneTabUseCase.invoke(Unit).collect {
                it.data?.let { data ->
                    _tabIndex.emit(data)
                }
                _showGoogleComment.trySend(it.data?.second ?: false)
            }
        }
        viewModelScope.launch {
            relationId.collect {
                _tabIndex.emit(Pair(SceneType.SCENE_TYPE_AUTOMATION, false))
            }
        }
    }
    /**
     * Loads the banner only when the stored flag is exactly false; a null result or true leaves
     * guideBannerList unchanged.
     */
    fun loadGuideBanner() {
        viewModelScope.launch {
            val hasShown = loadGuideShownConfig.invoke(Unit).data
            if (hasShown==null || hasShown) return@launch
            val banner = loadGuideBannerSceneUseCase.invoke(Unit)
            _guideBannerList.emit(banner.data)
        }
    }

    /**
     * Persists true so that later calls to loadGuideBanner return early.
     */
    fun writeGuideShownConfig() {
        viewModelScope.launch {
            writeGuideShownConfig.invoke(true)
        }

    }

    /**
     * Each relation id value, starting with the current one, launches separate refreshes of the
     * three lists; these run concurrently rather than in order.
     */
    fun syncSceneData() {
        viewModelScope.launch {
            relationId.collect {
                syncNormalData()
                syncRecommendData()
                syncCollectData()
            }
        }
    }

    /**
     * Adapts the scene service listener into a cold flow. Each callback becomes a SceneChange sent
     * with trySend, which drops the event instead of suspending when the buffer is full.
     * awaitClose unregisters the listener when the collector is cancelled.
     */
    private fun registerDeviceMqttFlow() = callbackFlow {
        val sceneChangeCallback = object : SceneChangeCallback {
            override fun onAddScene(sceneId: String) {
                trySend(SceneChange(sceneId, SceneChangeType.SCENE_ADD))
            }

            override fun onDeleteScene(sceneId: String) {
                trySend(SceneChange(sceneId, SceneChangeType.SCENE_DELETE))
            }

            override fun onDisableScene(sceneId: String) {
                trySend(SceneChange(sceneId, SceneChangeType.SCENE_DISABLE))
            }

            override fun onEnableScene(sceneId: String) {
                trySend(SceneChange(sceneId, SceneChangeType.SCENE_ENABLE))
            }

            override fun onUpdateScene(sceneId: String) {
                trySend(SceneChange(sceneId, SceneChangeType.SCENE_UPDATE))
            }

        }
        DeviceUtil.sceneService.executeService()
            .registerDeviceMqttListener(sceneChangeCallback)
        awaitClose {
            DeviceUtil.sceneService.executeService()
                .unRegisterDeviceMqttListener()
        }
    }

    /**
     * Handles an MQ_401_SmartEnableUpdate whose smartData carries an operation "type" and the
     * scene's "ruleId". A null message, null smartData or either missing field ends handling, and
     * unknown types are ignored.
     */
    private val mqttCallback =
        IDeviceMqttProtocolListener<MQ_401_SmartEnableUpdate> { mq ->
            mq?.let {
                it.smartData?.let { smartData ->
                    val operateType = smartData.getString("type")
                    val sceneId = smartData.getString("ruleId")
                    if (sceneId != null && operateType != null) {
                        // enable and disable flip the stored automation, add-simple loads the new
                        // scene's detail, update-simple reloads the normal list, and delete-simple
                        // removes the scene from the local database.
                        when (operateType) {
                            "enable" -> {
                                switchDbAutomation(sceneId, true)
                            }
                            "disable" -> {
                                switchDbAutomation(sceneId, false)
                            }
                            "add-simple" -> {
                                loadSceneDetail(sceneId)
                            }
                            "update-simple" -> {
                                syncNormalData()
                            }
                            "delete-simple" -> {
                                deleteDbScene(sceneId)
                            }
                            else -> {}
                        }
                    }


                }
            }

        }

    fun registerDeviceMqttListener() {
        viewModelScope.launch {
            // debounce(500) keeps only the last event of any burst. For example, adding scene A
            // and then deleting scene B within 500 ms leaves only the delete, which reloads the
            // normal list, so A's detail is never loaded on this path.
            registerDeviceMqttFlow().debounce(500).collect {
                when (it.sceneChangeType) {
                    SceneChangeType.SCENE_DISABLE -> {
                        switchDbAutomation(it.sceneId, false)
                    }
                    SceneChangeType.SCENE_ENABLE -> {
                        switchDbAutomation(it.sceneId, true)
                    }
                    SceneChangeType.SCENE_ADD -> {
                        loadSceneDetail(it.sceneId)
                    }
                    // A delete here reloads the normal list rather than calling deleteDbScene,
                    // unlike the delete-simple branch of mqttCallback.
                    SceneChangeType.SCENE_DELETE -> {
                        syncNormalData()
                    }
                    SceneChangeType.SCENE_UPDATE -> {
                        syncNormalData()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Unregisters directly; the flow's awaitClose makes the same call when the collecting
     * coroutine is cancelled.
     */
    fun unRegisterDeviceMqttListener() {
        DeviceUtil.sceneService.executeService().unRegisterDeviceMqttListener()
    }

    fun setTabIndex(index: SceneType) {
        // Writes synchronously and always clears the Boolean half of the pair.
        _tabIndex.value = Pair(index, false)
    }

    private fun deleteDbScene(sceneId: String) {
        viewModelScope.launch {
            deleteDbSceneUseCase.invoke(sceneId)
        }
    }

    /**
     * Delegates to RelationUtil; each call should be paired with unregisterRelationShift.
     */
    fun registerRelationShift() {
        RelationUtil.registerRelationShift()
    }

    fun unregisterRelationShift() {
        RelationUtil.unregisterRelationShift()
    }


    /**
     * Loads the scene's detail for the current relation id and discards the result.
     */
    private fun loadSceneDetail(sceneId: String) {
        viewModelScope.launch {
            loadSceneDetailUseCase.invoke(
                LoadSceneDetailParam(
                    RelationUtil.relationId,
                    sceneId = sceneId
                )
            )
        }
    }

    /**
     * Each of these helpers launches its own coroutine, so callers such as the MQTT callback
     * return immediately.
     */
    private fun syncNormalData() {

        viewModelScope.launch {
            refreshNormalListUseCase.invoke(RelationUtil.relationId)
        }

    }

    private fun syncRecommendData() {
        viewModelScope.launch {
            refreshRecommendListUseCase.invoke(RelationUtil.relationId)
        }

    }

    private fun syncCollectData() {

        // Does nothing unless ConfigUtil.isOem, matching onSwipeRefresh.
        if (ConfigUtil.isOem) {
            viewModelScope.launch {
                refreshCollectListUseCase.invoke(RelationUtil.relationId)
            }
        }
    }

    /**
     * status is true from the enable branches and false from the disable branches.
     */
    private fun switchDbAutomation(sceneId: String, status: Boolean) {
        viewModelScope.launch {
            switchDbAutomationUseCase.invoke(SwitchAutomationParams(sceneId, status))
        }

    }


}
