/*
 * Exposes condition data in two ways: two StateFlows that hold the item list and the weather data,
 * and suspending lookups for cities, weather and lock members. getConditionAll returns no value,
 * while getWeatherCondition takes the same arguments and returns its list directly.
 */
package com.tuya.smart.scene.repository.api

import com.tuya.smart.scene.model.condition.LocationCity
import com.tuya.smart.scene.model.condition.LockDeviceMember
import com.tuya.smart.scene.model.condition.WeatherData
import kotlinx.coroutines.flow.StateFlow

interface ConditionRepository {

    /**
     * 所有场景项
     */
    val conditionItemList: StateFlow<List<Int>>

    /**
     * 天气数据
     */
    val weatherData: StateFlow<List<WeatherData>>

    /**
     * Both city lookups below return a single nullable city, whereas this one returns a list for a
     * whole country code.
     */
    suspend fun getLocalCityAll(countryCode: String): List<LocationCity>

    suspend fun getLocalByCityId(cityId: Long): LocationCity?

    suspend fun getLocalByCoordinate(lon: String, lat: String): LocationCity?

    suspend fun getConditionAll(relationId: Long, showFahrenheit: Boolean)

    /**
     * showFahrenheit is passed to the repository here, so the unit choice belongs to the call, not
     * to a later conversion by the caller.
     */
    suspend fun getWeatherCondition(relationId: Long, showFahrenheit: Boolean): List<WeatherData>

    suspend fun getLockDeviceMemberAll(relationId: Long): List<LockDeviceMember>
}
