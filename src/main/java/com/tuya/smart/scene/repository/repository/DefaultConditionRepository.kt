/*
 * Repository for scene-condition data that wraps callback-style SDK services in suspend functions,
 * using the callback classes in this package. getConditionAll fetches the full condition list and
 * publishes two state flows: device entity types appended to a fixed default list, and environment
 * conditions mapped to WeatherData. City lookups read the scene database first and fill it from
 * the remote service only when a country has no stored cities. Member lookups go through the home
 * plugin.
 */
package com.tuya.smart.scene.repository.repository

import com.alibaba.fastjson.JSON
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.interior.api.ITuyaHomePlugin
import com.tuya.smart.scene.api.ISceneService
import com.tuya.smart.scene.model.condition.ConditionItemList
import com.tuya.smart.scene.model.condition.LocationCity
import com.tuya.smart.scene.model.condition.LockDeviceMember
import com.tuya.smart.scene.model.condition.WeatherData
import com.tuya.smart.scene.model.condition.WeatherEnumData
import com.tuya.smart.scene.model.condition.WeatherValueData
import com.tuya.smart.scene.model.constant.DatapointType
import com.tuya.smart.scene.repository.api.ConditionRepository
import com.tuya.smart.scene.repository.db.SceneDataBase
import com.tuya.smart.scene.repository.util.DBUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Singleton
class DefaultConditionRepository @Inject constructor(private val sceneService: ISceneService, private val sceneDb: SceneDataBase) :
    ConditionRepository {

    /**
     * Resolved from the plugin manager on first access only; a null result makes
     * getLockDeviceMemberAll return no members.
     */
    private val homePlugin: ITuyaHomePlugin? by lazy { PluginManager.service(ITuyaHomePlugin::class.java) }
    /**
     * Always leads the published list; getConditionAll appends to a copy, so this list is never
     * modified.
     */
    private val defaultConditionItemList = listOf(99, 3, 6, 1)

    private val _conditionItemList = MutableStateFlow(defaultConditionItemList)
    override val conditionItemList: StateFlow<List<Int>> = _conditionItemList

    private val _weatherData = MutableStateFlow<List<WeatherData>>(emptyList())
    override val weatherData: StateFlow<List<WeatherData>> = _weatherData

    /**
     * Suspends until ConditionAllDataCallback resumes; a service error is thrown here, so callers
     * emit nothing in that case.
     */
    private suspend fun getConditionAllData(relationId: Long, showFahrenheit: Boolean, windSpeedUnit: String = ""): ConditionItemList? =
        suspendCoroutine {
            sceneService.conditionService().getConditionAll(relationId, showFahrenheit, windSpeedUnit, ConditionAllDataCallback(it))
        }


    override suspend fun getConditionAll(relationId: Long, showFahrenheit: Boolean) {
        val conditionItemList = getConditionAllData(relationId, showFahrenheit)
        // Example: if the response has device conditions with entity types 7 and 9, the emitted
        // list is [99, 3, 6, 1, 7, 9]. A null response or null devConds emits just the defaults.
        val devConds = defaultConditionItemList
            .toMutableList()
            .apply { addAll(conditionItemList?.devConds?.map { it.entityType } ?: emptyList()) }
        _conditionItemList.emit(devConds)
        val envConds = conditionItemList?.envConds?.map {
            // Each valueRangeJson element is read by position: index 0 becomes the enum id and
            // index 1 its name, both stringified and unselected.
            val valueRange = it.valueRangeJson?.map { element ->
                element.let { e ->
                    val id = e[0].toString()
                    val name = e[1].toString()
                    WeatherEnumData(id, name, isSelected = false)
                }
            } ?: emptyList()
            // operators is a JSON string array; each operator is paired with a flag that is true
            // only for the first, so ["<", "=="] gives ("<", true), ("==", false). Missing numeric
            // fields fall back to 0.
            val valueData = WeatherValueData(
                it.property?.property?.min ?: 0,
                JSON.parseArray(it.operators, String::class.java)?.mapIndexed { index, s -> Pair(s, index == 0) } ?: emptyList(),
                it.property?.property?.unit ?: "",
                it.property?.property?.min ?: 0,
                it.property?.property?.max ?: 0,
                it.property?.property?.step ?: 0
            )
            // When getByValue finds no match for the datapoint type, the enum type is used.
            WeatherData(
                it.entityType,
                it.entitySubId.orEmpty(),
                it.newIcon,
                DatapointType.getByValue(it.property?.property?.type) ?: DatapointType.DATAPOINT_TYPE_ENUM,
                it.entityName.orEmpty(),
                valueData,
                valueRange,
                null
            )
        } ?: emptyList()
        // A response without environment conditions emits an empty list, replacing any earlier
        // weather data.
        _weatherData.emit(envConds)
    }

    override suspend fun getLocalByCityId(cityId: Long): LocationCity? =
        suspendCoroutine {
            sceneService.conditionService().getLocalByCityId(cityId, LocalByCityIdCallback(it))
        }

    override suspend fun getLocalByCoordinate(lon: String, lat: String): LocationCity? {
        return suspendCoroutine {
            sceneService.conditionService().getLocalByCoordinate(lon, lat, LocalByCoordinateCallback(it))
        }
    }

    /**
     * Only a null or empty stored result triggers a remote fetch, and only a non-empty remote
     * result is saved. The return value is always re-read from the database, so an empty remote
     * list yields an empty list, while a remote error propagates as an exception.
     */
    override suspend fun getLocalCityAll(countryCode: String): List<LocationCity> {
        val dbCityAll = DBUtil.getDbCityAll(countryCode, sceneDb)
        if (dbCityAll.isNullOrEmpty()) {
            val remoteLocalCityAll = getRemoteLocalCityAll(countryCode)
            if (remoteLocalCityAll.isNotEmpty()) {
                DBUtil.saveCity(countryCode, remoteLocalCityAll, sceneDb)
            }
        }
        return DBUtil.getDbCityAll(countryCode, sceneDb)?.map { it.mapToLocation() } ?: emptyList()
    }

    private suspend fun getRemoteLocalCityAll(countryCode: String): List<LocationCity> {
        return suspendCoroutine {
            sceneService.conditionService().getLocalCityAll(countryCode, RemoteLocalCityAllCallback(it))
        }
    }

    override suspend fun getLockDeviceMemberAll(relationId: Long): List<LockDeviceMember> {
        return suspendCoroutine {
            // A missing plugin or member instance resumes at once with an empty list and skips the
            // query.
            val memberInstance = homePlugin?.memberInstance
            if (memberInstance == null) {
                it.resume(emptyList())
                return@suspendCoroutine
            }
            memberInstance.queryMemberList(
                relationId,
                LockDeviceMemberAllCallback(it)
            )
        }
    }

    /**
     * Does the same fetch and mapping as the environment part of getConditionAll, but returns the
     * list and leaves both state flows untouched.
     */
    override suspend fun getWeatherCondition(relationId: Long, showFahrenheit: Boolean): List<WeatherData> {
        val conditionItemList = getConditionAllData(relationId, showFahrenheit)
        return conditionItemList?.envConds?.map {
            val valueRange = it.valueRangeJson?.map { element ->
                element.let { e ->
                    val id = e[0].toString()
                    val name = e[1].toString()
                    WeatherEnumData(id, name, isSelected = false)
                }
            } ?: emptyList()
            val valueData = WeatherValueData(
                it.property?.property?.min ?: 0,
                JSON.parseArray(it.operators, String::class.java)?.mapIndexed { index, s -> Pair(s, index == 0) } ?: emptyList(),
                it.property?.property?.unit ?: "",
                it.property?.property?.min ?: 0,
                it.property?.property?.max ?: 0,
                it.property?.property?.step ?: 0
            )
            WeatherData(
                it.entityType,
                it.entitySubId.orEmpty(),
                it.newIcon,
                DatapointType.getByValue(it.property?.property?.type) ?: DatapointType.DATAPOINT_TYPE_ENUM,
                it.entityName.orEmpty(),
                valueData,
                valueRange,
                null
            )
        } ?: emptyList()
    }


}
