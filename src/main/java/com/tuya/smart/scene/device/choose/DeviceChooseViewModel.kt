/*
 * Loads the devices a scene can use as a condition or as an action and publishes them as a map
 * from room to chooser items. Each load builds the map with an all-devices entry first and then
 * the home's rooms, and replaces the whole StateFlow value. Condition loading picks one of three
 * use cases by a numeric type. Action loading also follows the edited scene, which decides whether
 * groups are offered and whether devices are limited to one gateway. It stores extension data that
 * getInfraredUi reads later, so that method returns null until action loading has stored it.
 */
package com.tuya.smart.scene.device.choose

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.tuya.smart.scene.business.util.DeviceUtil
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.business.util.RoomData
import com.tuya.smart.scene.core.domain.device.LoadActionDeviceListUseCase
import com.tuya.smart.scene.core.domain.device.LoadConditionDeviceListUseCase
import com.tuya.smart.scene.core.domain.device.LoadFaceDeviceListUseCase
import com.tuya.smart.scene.core.domain.device.LoadLockDeviceListUseCase
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.tuya.smart.scene.device.R
import com.tuya.smart.scene.model.constant.DeviceChooseType
import com.tuya.smart.scene.model.constant.DeviceType
import com.tuya.smart.scene.model.constant.PanelType
import com.tuya.smart.scene.model.device.ActionDeviceGroupId
import com.tuya.smart.scene.model.device.DeviceChooseItem
import com.tuya.smart.scene.model.device.InfraredUiData
import com.tuya.smart.scene.model.device.IrPanelExtBean
import com.tuya.smart.scene.model.result.getData
import com.tuya.smart.sdk.bean.UiInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The injected use cases supply the id lists, and the context is used only to resolve the
 * all-devices label.
 */
@HiltViewModel
class DeviceChooseViewModel @Inject constructor(
    private val loadConditionDeviceListUseCase: LoadConditionDeviceListUseCase,
    private val loadLockDeviceListUseCase: LoadLockDeviceListUseCase,
    private val loadFaceDeviceListUseCase: LoadFaceDeviceListUseCase,
    private val loadActionDeviceListUseCase: LoadActionDeviceListUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    @ApplicationContext context: Context
) : ViewModel() {
    /**
     * Holds the latest room map; keys keep insertion order, so value positions match the chooser's
     * room tabs.
     */
    private val _roomDeviceListMap = MutableStateFlow<Map<RoomData,List<DeviceChooseItem>>>(emptyMap())
    val roomDeviceListMap: StateFlow<Map<RoomData,List<DeviceChooseItem>>> = _roomDeviceListMap
    /**
     * Keyed by device id and then by field name; only loadActionDeviceList sets it, and it stays
     * null if the action result or its exts is null.
     */
    private var deviceExt: Map<String, Map<String, String>>? = null
    private val allDeviceRoomName: String = context.getString(R.string.ty_all_devices)

    // conditionType: 1 = device condition, 9 = face recognition, 11 = door lock
    fun loadConditionDeviceList(conditionType: Int = 1) {
        // A conditionType other than 1, 9 or 11 emits an empty map, so no room, not even all
        // devices, is shown.
        viewModelScope.launch {
            val value = when (conditionType) {
                9 -> {
                    // A null result becomes an empty list, so the map still holds the all-devices
                    // entry with no items.
                    loadFaceDeviceListUseCase.invoke(RelationUtil.relationId)
                        .getData()
                        .orEmpty()
                        .parseConditionDeviceList(DeviceChooseType.DEVICE_CHOOSE_FACE)
                }

                11 -> {
                    loadLockDeviceListUseCase.invoke(RelationUtil.relationId)
                        .getData()
                        .orEmpty()
                        .parseConditionDeviceList(DeviceChooseType.DEVICE_CHOOSE_LOCK)
                }

                1 -> {
                    loadConditionDeviceListUseCase.invoke(RelationUtil.relationId)
                        .getData()
                        .orEmpty()
                        .parseConditionDeviceList(DeviceChooseType.DEVICE_CHOOSE_CONDITION)
                }

                else -> emptyMap()
            }
            _roomDeviceListMap.emit(
                value
            )
        }
    }
    /**
     * Counts over the map values in insertion order, so position 0 is all devices; with all
     * devices plus two rooms, position 2 gives the second room and position 5 gives an empty list.
     */
    fun loadRoomDeviceList(position:Int):List<DeviceChooseItem> {
        return _roomDeviceListMap.value.values.elementAtOrElse(position) { emptyList() }
    }
    fun loadActionDeviceList(gwId: String?) {
        viewModelScope.launch {
            val actionDeviceGroupId: ActionDeviceGroupId? =
                loadActionDeviceListUseCase.invoke(RelationUtil.relationId).getData()
            deviceExt = actionDeviceGroupId?.exts
            // The action ids are fetched once, but the map is rebuilt and emitted on every
            // emission of the edit-scene flow for as long as it keeps emitting.
            loadEditSceneUseCase.invoke(Unit).collect { sceneResult ->
                val normalScene = sceneResult.getData()
                // A scene counts as restricted only when it is bound to a panel whose type is
                // NOT_ALL_DEVICES.
                val isNotAllDevicePanel = normalScene != null
                        && normalScene.isBoundForPanel
                        && normalScene.panelType == PanelType.NOT_ALL_DEVICES.ordinal
                val deviceIds = ArrayList<String>()
                val groupDevices = mutableListOf<DeviceChooseItem>()
                if (actionDeviceGroupId != null) {
                    actionDeviceGroupId.deviceIds?.let { deviceIds.addAll(it) }
                    // Groups are only offered when the panel is not restricted to a subset of devices
                    if (!isNotAllDevicePanel) {
                        actionDeviceGroupId.groupIds?.let { groupIds ->
                            deviceIds.addAll(groupIds.map { it.toString() })
                        }
                        // Groups are added before devices, each sorted newest first by time; ids
                        // whose lookup returns null are dropped, and a group's item id is its
                        // numeric id as text.
                        actionDeviceGroupId.groupIds?.mapNotNull { groupId ->
                            DeviceUtil.getGroupDevice(groupId)
                        }?.sortedByDescending { group -> group.time }?.map { group ->
                            groupDevices.add(
                                DeviceChooseItem(
                                    DeviceChooseType.DEVICE_CHOOSE_ACTION,
                                    group.name ?: "",
                                    group.id.toString(),
                                    group.iconUrl ?: "",
                                    DeviceType.GROUP_DEVICE
                                )
                            )
                        }
                    }
                    actionDeviceGroupId.deviceIds?.mapNotNull { deviceId ->
                        DeviceUtil.getDevice(deviceId)
                    }?.sortedByDescending { device ->
                        device.time
                    }?.filter { device ->
                        // A restricted panel only lists Zigbee sub-devices of the given gateway
                        if (isNotAllDevicePanel) {
                            // In a restricted panel a null or blank gwId leaves no devices at all,
                            // and a device passes only if it is a Zigbee sub-device whose meshId
                            // equals gwId.
                            device.isZigBeeSubDev && !gwId.isNullOrBlank() && device.meshId == gwId
                        } else {
                            true
                        }
                    }?.map { device ->
                        groupDevices.add(
                            DeviceChooseItem(
                                DeviceChooseType.DEVICE_CHOOSE_ACTION,
                                device.name ?: "",
                                device.devId ?: "",
                                device.iconUrl ?: "",
                                DeviceType.COMMON_DEVICE
                            )
                        )
                    }
                }

                // A LinkedHashMap keeps the all-devices entry first, which loadRoomDeviceList
                // relies on for position 0.
                val roomList = LinkedHashMap<RoomData, List<DeviceChooseItem>>()
                val allDeviceList = mutableListOf<DeviceChooseItem>()
                allDeviceList.addAll(groupDevices)

                roomList[RoomData(-1, allDeviceRoomName)] = allDeviceList
                // Each room keeps only items equal to one already in allDeviceList, so a
                // restricted panel's rooms show only the devices that passed the gateway filter.
                val roomMap = RelationUtil.getHomeDeviceGroupRooms().mapValues { roomDevices ->
                    roomDevices.value.filter {
                        allDeviceList.contains(it)
                    }
                }
                roomList.putAll(roomMap)
                _roomDeviceListMap.emit(roomList)
            }
        }
    }

    /**
     * Treats a group that cannot be found the same as one with zero or fewer devices.
     */
    fun isGroupEmpty(groupId: Long): Boolean {
        val group = DeviceUtil.getGroupDevice(groupId)
        return group == null || group.deviceNum <= 0
    }


    /**
     * Builds the panel extension bean from the map stored by loadActionDeviceList, returning null
     * when nothing is stored or the id has no entry.
     */
    fun getInfraredUi(deviceId: String): IrPanelExtBean? {
        val map = deviceExt
        if (map != null) {
            val stringStringMap = map[deviceId]
            if (stringStringMap != null) {
                val bean = IrPanelExtBean()
                // A missing i18nTime gives 0, while non-numeric text makes toLong throw.
                bean.i18nTime = stringStringMap["i18nTime"]?.toLong() ?: 0
                bean.pid = stringStringMap["pid"]
                // When the uiid JSON parses, uiid becomes the parsed id and android_online joined
                // with an underscore; a null parse leaves uiid null.
                bean.uiid = JSON.parseObject(
                    stringStringMap["uiid"] ?: "",
                    InfraredUiData::class.java
                )?.let {
                    "${it.id}_${it.android_online}"
                }
                bean.uiInfo = JSON.parseObject(stringStringMap["uiInfo"].orEmpty(), UiInfo::class.java)
                return bean
            }
        }
        return null
    }

    /**
     * Turns device ids into condition items sorted newest first, dropping ids whose device lookup
     * returns null, and puts them under the all-devices key ahead of the rooms from
     * getHomeDeviceRooms.
     */
    private fun List<String>.parseConditionDeviceList(deviceChooseType: DeviceChooseType): Map<RoomData, List<DeviceChooseItem>> {

        val deviceList = this.mapNotNull {
            DeviceUtil.getDevice(it)
        }.sortedByDescending {
            it.time
        }.map {
            DeviceChooseItem(
                deviceChooseType,
                it.name ?: "",
                it.devId ?: "",
                it.iconUrl ?: "",
                DeviceType.COMMON_DEVICE
            )
        }

        val roomList = mutableMapOf<RoomData, List<DeviceChooseItem>>()
        roomList[RoomData(-1, allDeviceRoomName)] = deviceList

        val roomMap = RelationUtil.getHomeDeviceRooms(deviceChooseType).mapValues { roomDevices ->
            roomDevices.value.filter {
                // Matches room entries against the original id list, not the resolved items, so a
                // room can keep an id whose device lookup failed.
                this.contains(it.deviceId)
            }
        }
        roomList.putAll(roomMap)

        return roomList
    }
}
