/*
 * Serves manual scenes two ways: as lists for the screen and as answers to BLE IoT requests from
 * devices. Each of the four list StateFlows reloads whenever the relation id changes, and only
 * while the view is subscribed. Once registerBleIotDataListener has run, bleIotDataListener routes
 * each request by subCmd. 1 asks for the scene list, 2 asks to run a scene, and any other value
 * gets an error reply. Each handler reads the payload, builds the reply in viewModelScope and
 * sends it through DeviceUtil.publishIoTData, echoing the request's actionType, subCmd and
 * packetMaxSize.
 */
package com.tuya.smart.scene.home.manual

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.tuya.smart.scene.business.util.BleActionUtil
import com.tuya.smart.scene.business.util.BleIotData
import com.tuya.smart.scene.business.util.DeviceUtil
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.core.whileViewSubscribed
import com.tuya.smart.scene.core.domain.execute.ExecuteManualUseCase
import com.tuya.smart.scene.core.domain.home.LoadInvalidManualListUseCase
import com.tuya.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.tuya.smart.scene.core.domain.home.LoadSceneListByTypeUseCase
import com.tuya.smart.scene.core.domain.recommend.LoadCollectListUseCase
import com.tuya.smart.scene.core.domain.recommend.LoadRecommendListUseCase
import com.tuya.smart.scene.home.SceneOperateViewModelDelegate
import com.tuya.smart.scene.home.tab.ExecuteResponse
import com.tuya.smart.scene.home.tab.ManualSceneResponse
import com.tuya.smart.scene.home.tab.ManualSceneResponse.ManualScene
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.model.result.data
import com.tuya.smart.scene.model.result.succeeded
import dagger.hilt.android.lifecycle.HiltViewModel
import java.nio.ByteOrder
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * Through Kotlin interface delegation, calls to SceneOperateViewModelDelegate members go to the
 * injected sceneOperateViewModelDelegate.
 */
@HiltViewModel
class ManualListViewModel @Inject constructor(
    loadNormalManualListUseCase: LoadNormalManualListUseCase,
    loadInvalidManualListUseCase: LoadInvalidManualListUseCase,
    private val sceneOperateViewModelDelegate: SceneOperateViewModelDelegate,
    private val executeManualUseCase: ExecuteManualUseCase,
    private val loadSceneListByTypeUseCase: LoadSceneListByTypeUseCase,
    loadRecommendListUseCase: LoadRecommendListUseCase,
    loadCollectListUseCase: LoadCollectListUseCase
) : ViewModel(), SceneOperateViewModelDelegate by sceneOperateViewModelDelegate {

    /**
     * Until RelationUtil.relationId emits, the lists load for RelationUtil.relationId.
     */
    private val relationId = RelationUtil.getRelationId().stateIn(
        viewModelScope,
        whileViewSubscribed,
        RelationUtil.relationId
    )

    /**
     * transformLatest cancels the load for the previous relation id when a new one arrives.
     * debounce(500L) then lets only the last result of a burst through. A missing data value turns
     * into an empty list.
     */
    val normalManualList: StateFlow<List<NormalScene>> = relationId.transformLatest { relationId ->
        emitAll(
            loadNormalManualListUseCase(relationId)
                .debounce(500L)
                .map { result ->
                    (result.data ?: listOf())
                }
        )
    }.stateIn(viewModelScope, whileViewSubscribed, emptyList())


    /**
     * Despite its name, this holds the list of invalid manual scenes, not a number. It reloads and
     * debounces the same way as normalManualList.
     */
    val refreshInvalidManualCount: StateFlow<List<NormalScene>> = relationId.transformLatest { relationId ->
        emitAll(loadInvalidManualListUseCase(relationId)
            .debounce(500L)
            .map { result -> (result.data ?: listOf()) })
    }.stateIn(viewModelScope, whileViewSubscribed, emptyList())

    /**
     * Only entries whose sceneType() is SCENE_TYPE_MANUAL are kept, and there is no debounce, so
     * every emission from the use case reaches the state. Null data gives an empty list.
     */
    val recommendManualList: StateFlow<List<RecommendScene>> = relationId
        .transformLatest {relationId ->
            emitAll(
                loadRecommendListUseCase.invoke(relationId).map { result ->
                    (result.data)?.filter { it.sceneType() ==   SceneType.SCENE_TYPE_MANUAL } ?: listOf()
                }
            )
        }.stateIn(viewModelScope, whileViewSubscribed, emptyList())

    /**
     * Collected scenes follow the same path as recommendManualList: they are reloaded per relation
     * id and filtered to the manual type.
     */
    val collectManualList: StateFlow<List<RecommendScene>> = relationId
        .transformLatest {relationId ->
            emitAll(
                loadCollectListUseCase.invoke(relationId).map { result ->
                    (result.data)?.filter { it.sceneType() ==   SceneType.SCENE_TYPE_MANUAL } ?: listOf()
                }
            )
        }.stateIn(viewModelScope, whileViewSubscribed, emptyList())

    /**
     * Sets statusCode by the first check that fails. 2 means actionType is not 0, 3 means the
     * device is unknown or not owned by the current relation, and 4 means there are no manual
     * scenes or no matching id. 1 means the run failed and 0 means it succeeded. success is 0 only
     * in that last case. The caller must make sure data is not empty, because copyOfRange(1, size)
     * needs at least one byte.
     */
    private suspend fun getExecuteResponse(
        devId: String,
        requestParams: BleIotData
    ): ExecuteResponse {
        val requestData = requestParams.data.toByteArray()
        // The scene id starts after the first byte
        val sceneData = requestData.copyOfRange(1, requestData.size)
        val sceneId = BleActionUtil.getSceneId(sceneData)

        val response = ExecuteResponse().apply {
            // The whole request, first byte included, is copied into the reply before any early
            // return, so every outcome carries it.
            originData = requestData
        }
        if (requestParams.actionType != 0) {
            response.success = 1
            response.statusCode = 2
            return response
        }
        val device = DeviceUtil.getDevice(devId)
        val relationId = RelationUtil.relationId
        // Ownership is checked by comparing the relation id as a string with device.ownerId. A
        // device whose ownerId is null is rejected as well.
        if (device == null || device.ownerId == null
            || !TextUtils.equals(relationId.toString(), device.ownerId)
        ) {
            response.success = 1
            response.statusCode = 3
            return response
        }

        val listResult = loadSceneListByTypeUseCase(
            Pair(relationId, SceneType.SCENE_TYPE_MANUAL)
        )
        // A failed load is handled the same way as an empty list and ends with status 4.
        val normalSceneList = if (listResult.succeeded) listResult.data else listOf()

        if (normalSceneList.isNullOrEmpty()) {
            response.success = 1
            response.statusCode = 4
            return response
        }
        // If two scenes share an id, findLast picks the later one.
        val scene = normalSceneList.findLast {
            sceneId == it.id
        }
        if (scene == null) {
            response.success = 1
            response.statusCode = 4
            return response
        }

        if (executeManualUseCase(scene).succeeded) {
            response.success = 0
            response.statusCode = 0
        } else {
            response.success = 1
            response.statusCode = 1
        }
        return response
    }

    /**
     * maxCount 0 means no limit. Otherwise only the first maxCount scenes are used, so 5 scenes
     * with maxCount 3 gives the first 3. A CRC32 of that trimmed list decides whether anything is
     * sent. If it equals the device's signature, refresh stays 0 and no scenes go out. If not,
     * refresh is 1, the new signature is returned and the scenes are attached.
     */
    private suspend fun getManualScenes(
        devId: String,
        maxCount: Int,
        signature: Int,
        nameLenMax: Int,
        actionType: Int
    ): ManualSceneResponse {
        val response = ManualSceneResponse()
        if (actionType != 0) {
            response.success = 1
            response.statusCode = 2
            response.refresh = 0
            return response
        }
        val device = DeviceUtil.getDevice(devId)
        val relationId = RelationUtil.relationId
        if (device == null || device.ownerId == null
            || !TextUtils.equals(relationId.toString(), device.ownerId)
        ) {
            response.success = 1
            response.statusCode = 3
            response.refresh = 0
            return response
        }

        val listResult = loadSceneListByTypeUseCase(
            Pair(relationId, SceneType.SCENE_TYPE_MANUAL)
        )
        val sceneList = if (listResult.succeeded) listResult.data ?: arrayListOf() else listOf()
        val filterSceneList: List<NormalScene>
        val arrayList: MutableList<List<String>> = ArrayList()
        if (maxCount != 0 && sceneList.size > maxCount) {
            // subList is a view over sceneList rather than a copy. The else branch makes a copy.
            filterSceneList = sceneList.subList(0, maxCount)
        } else {
            filterSceneList = ArrayList(sceneList)
        }

        for (scene in filterSceneList) {
            val item: MutableList<String> = ArrayList(2)
            item.add(scene.id)
            item.add(scene.name)
            arrayList.add(item)
        }
        // The checksum is taken over the JSON of [[id, name], ...] with the full names, before any
        // shortening. A device holding that value therefore matches even though the names it
        // received were cut.
        val arrayBytesCrc32 = BleActionUtil.crc32Encode(
            JSON.toJSONBytes(arrayList)
        )
        if (arrayBytesCrc32 == signature) {
            response.success = 0
            response.statusCode = 0
            response.refresh = 0
            return response
        }
        response.success = 0
        response.statusCode = 0
        response.refresh = 1
        response.signature = arrayBytesCrc32
        val sceneList2: MutableList<ManualScene> = ArrayList()
        for (scene in filterSceneList) {
            val s = ManualScene()
            s.id = scene.id
            if (!TextUtils.isEmpty(scene.name)) {
                // Names are cut to nameLenMax / 2 characters, and integer division rounds down.
                // For example, 21 allows at most 10 characters, and 1 gives an empty name through
                // substring(0, 0).
                if (scene.name.length > nameLenMax / 2) {
                    s.name = scene.name.substring(0, nameLenMax / 2)
                } else {
                    s.name = scene.name
                }
            } else {
                s.name = ""
            }
            sceneList2.add(s)
        }
        response.setSceneList(sceneList2)
        return response
    }

    /**
     * The lambda is kept in a field so that register and unregister pass the same instance.
     */
    private val bleIotDataListener = { devId: String, requestData: BleIotData ->
        if (requestData.subCmd == 1 ||
            requestData.subCmd == 2
        ) {
            if (requestData.subCmd == 1) {
                sendSceneList(devId, requestData)
            } else {
                sendExecuteResult(devId, requestData)
            }

        } else {
            sendErrorResponse(devId, requestData)
        }

    }

    /**
     * Replies with statusCode 1 and success 1 whatever caused the error. Unlike the other replies,
     * it is published on the calling thread and passes null as the third argument.
     */
    private fun sendErrorResponse(
        devId: String,
        requestParams: BleIotData
    ) {
        val actionType = requestParams.actionType
        val manualSceneResponse: ExecuteResponse = ExecuteResponse().apply {
            statusCode = 1
            success = 1
        }
        val iotData = BleIotData(
            actionType, manualSceneResponse.parseResponse.asList(),
            requestParams.subCmd, requestParams.packetMaxSize
        )
        DeviceUtil.publishIoTData(devId, iotData, null)
    }

    private fun sendExecuteResult(
        devId: String,
        requestParams: BleIotData
    ) {
        viewModelScope.launch {
            // Without this check, an empty payload would reach copyOfRange(1, 0) in
            // getExecuteResponse and throw.
            if (requestParams.data.isEmpty()) {
                sendErrorResponse(devId, requestParams)
                return@launch
            }
            val actionType = requestParams.actionType
            val response = getExecuteResponse(devId, requestParams)
            val replyData = BleIotData(
                actionType, response.parseResponse.toList(),
                requestParams.subCmd, requestParams.packetMaxSize
            )
            DeviceUtil.publishIoTData(devId, replyData)
        }
    }

    private fun sendSceneList(
        devId: String,
        requestParams: BleIotData
    ) {
        // The payload layout is: byte 0 is the maximum count, bytes 1–2 are nameLenMax
        // (big-endian), byte 3 is skipped, and bytes 4–7 are the signature (big-endian). Fewer
        // than 8 bytes gets the error reply. Parsing runs on the calling thread, and only the
        // scene lookup is launched.
        if (requestParams.data.size < 8) {
            sendErrorResponse(devId, requestParams)
            return
        }
        val actionType = requestParams.actionType
        val max = requestParams.data[0]
        val nameLenMax = BleActionUtil.bytes2short(
            requestParams.data.toByteArray()
                .copyOfRange(1, 3), ByteOrder.BIG_ENDIAN
        )
        val signature = BleActionUtil.bytes2int(
            requestParams.data.toByteArray()
                .copyOfRange(4, 8), ByteOrder.BIG_ENDIAN
        )

        viewModelScope.launch {
            // Masking reads the fields as unsigned values. A count byte of 0xFF becomes 255
            // instead of -1, and nameLenMax falls in the range 0–65535.
            val response = getManualScenes(
                devId,
                max.toInt() and 0xFF,
                signature,
                nameLenMax.toInt() and 0xFFFF,
                actionType
            )
            val replyData = BleIotData(
                actionType, response.parseResponse.asList(),
                requestParams.subCmd, requestParams.packetMaxSize
            )
            DeviceUtil.publishIoTData(devId, replyData)
        }
    }

    /**
     * Must be paired with unregisterBleIotDataListener. Until then, requests keep arriving and are
     * handled in viewModelScope.
     */
    fun registerBleIotDataListener() {
        DeviceUtil.registerBleIotListener(
            bleIotDataListener
        )
    }

    /**
     * Removes the same lambda instance that registerBleIotDataListener added.
     */
    fun unregisterBleIotDataListener() {
        DeviceUtil.unregisterBleIotListener(
            bleIotDataListener
        )
    }
}
