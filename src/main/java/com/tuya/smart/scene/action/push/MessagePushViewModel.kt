/*
 * Backs the screen that picks how a scene notifies. loadPushList reads the edited scene's id,
 * fetches a url for each paid type, starts the pack-status reload and then publishes the list with
 * the caller's choices ticked. checkPush toggles entries, canPush consults leftTimes, and
 * savePushAction turns the ticked entries into scene actions. leftTimes and pushUrls are plain
 * maps written from coroutines on viewModelScope, which runs on the main thread, and read by the
 * screen.
 */
package com.tuya.smart.scene.action.push

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.tuya.smart.scene.business.service.RNRouterService
import com.tuya.smart.scene.business.util.MicroServiceUtil
import com.tuya.smart.scene.core.domain.action.LoadMobilePushUseCase
import com.tuya.smart.scene.core.domain.action.LoadMobileStatusUseCase
import com.tuya.smart.scene.core.domain.action.LoadPushListUseCase
import com.tuya.smart.scene.core.domain.action.LoadSmsPushUseCase
import com.tuya.smart.scene.core.domain.action.LoadSmsStatusUseCase
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.tuya.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.tuya.smart.scene.model.action.PushItemData
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.constant.PushType
import com.tuya.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The ways the scene notifies: the app's message, a phone call, an SMS. Phone and SMS are paid
 * packs: one can be chosen only while the pack has times left, else its purchase page is offered.
 */
@HiltViewModel
class MessagePushViewModel @Inject constructor(
    private val loadPushListUseCase: LoadPushListUseCase,
    private val updateEditActionUseCase: UpdateEditActionUseCase,
    private val loadMobilePushUseCase: LoadMobilePushUseCase,
    private val loadSmsPushUseCase: LoadSmsPushUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadMobileStatusUseCase: LoadMobileStatusUseCase,
    private val loadSmsStatusUseCase: LoadSmsStatusUseCase,
) : ViewModel() {

    /**
     * Starts empty so the screen has a list before loadPushList finishes; only this class writes
     * it, and the screen sees it through pushList.
     */
    private val _pushList = MutableStateFlow<List<PushItemData>>(emptyList())
    val pushList: StateFlow<List<PushItemData>> = _pushList

    /** times left of the phone and SMS packs, by push type */
    private val leftTimes = mutableMapOf<String, Int>()
    /**
     * Filled by loadPushList for the phone and SMS types only; a value is null when its use case
     * gave no data, and getPushUrl returns null for any other type.
     */
    private val pushUrls = mutableMapOf<PushType, String?>()

    fun loadPushList(checkedList: Array<out String>?) {
        viewModelScope.launch {
            // Only the first emission of the edited scene is taken; with no scene the id is empty
            // and the url calls below still run with it.
            val sceneId = getData(loadEditSceneUseCase(Unit).first())?.id ?: ""
            // The two urls are fetched one after the other, before the list is published, so
            // getPushUrl already has them when the list first shows.
            pushUrls[PushType.PUSH_TYPE_MOBILE] = getData(loadMobilePushUseCase(sceneId))?.url
            pushUrls[PushType.PUSH_TYPE_SMS] = getData(loadSmsPushUseCase(sceneId))?.url
            // loadServiceStatus launches its own coroutine and returns at once, so the list below
            // can be published before leftTimes is filled; until then canPush reads 0 for the paid
            // types.
            loadServiceStatus()
            // Entries whose pushType is in checkedList start ticked; a null checkedList ticks
            // none, since the safe call yields null and == true turns it into false. No data gives
            // an empty list.
            _pushList.value = (getData(loadPushListUseCase(Unit)) ?: emptyList()).map {
                it.copy(checked = checkedList?.contains(it.pushType) == true)
            }
        }
    }

    /**
     * A missing status counts as 0 times left, so that type cannot be chosen; it is public so the
     * counts can be refreshed again on their own.
     */
    fun loadServiceStatus() {
        viewModelScope.launch {
            leftTimes[PushType.PUSH_TYPE_MOBILE.type] = getData(loadMobileStatusUseCase(Unit))?.remainingTimes ?: 0
            leftTimes[PushType.PUSH_TYPE_SMS.type] = getData(loadSmsStatusUseCase(Unit))?.remainingTimes ?: 0
        }
    }

    fun getPushUrl(pushType: PushType): String? = pushUrls[pushType]

    /** whether the push type can be chosen: the app message always, a paid pack while it has times left */
    fun canPush(pushType: String): Boolean =
        pushType == PushType.PUSH_TYPE_NOTIFICATION.type || (leftTimes[pushType] ?: 0) > 0

    fun checkPush(pushType: String) {
        // Builds a new list rather than changing the item, so the StateFlow gets an unequal value
        // and emits; a type not in the list leaves an equal list and no emission.
        _pushList.value = _pushList.value.map { if (it.pushType == pushType) it.copy(checked = !it.checked) else it }
    }

    fun savePushAction() {
        viewModelScope.launch {
            // Only ticked entries become actions, in list order: the executor is the push type and
            // entityName the entry's title.
            val actions = _pushList.value.filter { it.checked }.map {
                SceneAction().apply {
                    actionExecutor = it.pushType
                    entityName = it.title
                }
            }
            // The same JSON array goes to both the create and the edit callback; with no router
            // service registered both calls are skipped, and the edit-scene update below still
            // runs.
            MicroServiceUtil.getRnRouterService()?.callbackSuccess(RNRouterService.KEY_CREATE_ACTION_ROUTER, JSON.toJSONString(actions))
            MicroServiceUtil.getRnRouterService()?.callbackSuccess(RNRouterService.KEY_EDIT_ACTION_ROUTER, JSON.toJSONString(actions))
            updateEditActionUseCase(actions to null)
        }
    }
}
