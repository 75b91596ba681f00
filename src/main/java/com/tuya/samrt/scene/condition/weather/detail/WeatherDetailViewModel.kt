/*
 * Backs a weather condition editor: it holds the chosen city and the weather detail as state
 * flows, loads them either fresh by weather type or from a condition of the scene being edited,
 * lets the UI change the selected operator, value or enum entry, and writes the result back as a
 * scene condition. Each edit replaces the WeatherData in weatherData with a rebuilt copy, and the
 * edit helpers do nothing until a detail has been loaded. A sun-timer offset is kept in sunTimer
 * as a slider position, where 16 means no offset, and minuteToValue and valueToMinute convert it
 * to and from minutes.
 */
package com.tuya.samrt.scene.condition.weather.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tuya.smart.scene.business.util.ConfigUtil
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.core.domain.condition.LoadEditWeatherDetailUseCase
import com.tuya.smart.scene.core.domain.condition.LoadWeatherDetailUseCase
import com.tuya.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.tuya.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.condition.ConditionExtraInfo
import com.tuya.smart.scene.model.condition.LocationCity
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.condition.WeatherData
import com.tuya.smart.scene.model.condition.WeatherEnumData
import com.tuya.smart.scene.model.condition.WeatherValueData
import com.tuya.smart.scene.model.constant.WeatherType
import com.tuya.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Each injected use case is called with a single parameter object: Unit, a Pair or a Triple.
 */
@HiltViewModel
class WeatherDetailViewModel @Inject constructor(
    private val locateCityByCoordinateUseCase: LocateCityByCoordinateUseCase,
    private val loadWeatherDetailUseCase: LoadWeatherDetailUseCase,
    private val loadEditWeatherDetailUseCase: LoadEditWeatherDetailUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase
) : ViewModel() {
    /**
     * City shown and saved with the condition; it is null until it is located, loaded from an
     * edited condition or set by the UI.
     */
    private val _locationCity =
        MutableStateFlow<LocationCity?>(null)
    val locationCity: StateFlow<LocationCity?> = _locationCity

    /**
     * Detail of the weather entity being edited; it is null until loadWeatherData delivers one.
     */
    private val _weatherData = MutableStateFlow<WeatherData?>(null)
    val weatherData: StateFlow<WeatherData?> = _weatherData

    /**
     * Slider position for the sun timer, where 16 is a zero-minute offset; saveWeatherCondition
     * treats any other value as a sun-timer condition.
     */
    var sunTimer = 16

    /**
     * Marks the operator whose first element equals the given one as selected and clears the
     * previous selection, so at most one operator stays selected; an unknown operator leaves none
     * selected.
     */
    fun changeValueOperator(operator: String) {
        _weatherData.value = weatherData.value?.let {
            val oldOperators = it.valueData?.operators?.toMutableList()
            if (oldOperators != null) {
                val oldOperatorsSelected = oldOperators.firstOrNull { pair -> pair.second }
                oldOperatorsSelected?.let { pair ->
                    oldOperators[oldOperators.indexOf(pair)] = Pair(pair.first, false)
                }
                val operatorSelected = oldOperators.firstOrNull { pair ->
                    pair.first == operator
                }
                operatorSelected?.let { pair ->
                    oldOperators[oldOperators.indexOf(pair)] = Pair(pair.first, true)
                }
            }
            // The list is copied and a new WeatherValueData and WeatherData are built, so the flow
            // gets a fresh object instead of an edited one.
            val valueData = it.valueData?.let { valueData ->
                WeatherValueData(
                    valueData.value,
                    oldOperators ?: emptyList(),
                    valueData.unit,
                    valueData.min,
                    valueData.max,
                    valueData.step
                )
            }
            WeatherData(
                it.entityType,
                it.entitySubId,
                it.icon,
                it.datapointType,
                it.entityName,
                valueData,
                it.enumData,
                it.sceneCondition
            )
        }
    }

    /**
     * A non-negative index means an existing condition of the edited scene is being reopened; a
     * null or negative index loads a blank detail for the given type.
     */
    fun loadWeatherData(weatherType: WeatherType, index: Int?) {
        viewModelScope.launch {
            index?.takeIf { it > -1 }?.let { conditionIndex ->
                loadEditSceneUseCase(Unit).collect { sceneResult ->
                    val conditions = (getData(sceneResult) as NormalScene?)?.conditions
                    // An index past the end of the scene's conditions is ignored, and the detail
                    // stays as it was.
                    if (conditions == null || conditions.size <= conditionIndex) {
                        return@collect
                    }
                    val condition = conditions[conditionIndex]
                    val isFahrenheit =
                        condition?.extraInfo?.tempUnit == ConfigUtil.TEMPER_FAHRENHEIT
                    // The sun-timer sub id is loaded as plain sun weather, and its timer settings
                    // are read back from the condition's expression below.
                    val subId =
                        if (WeatherType.WEATHER_TYPE_SUN_TIMER.type == condition.entitySubIds) WeatherType.WEATHER_TYPE_SUN.type else condition.entitySubIds
                    val relationId = RelationUtil.relationId
                    val params = Triple(relationId, subId, isFahrenheit)
                    // The detail must be emitted first, because changeValueOperator and the update
                    // helpers only act on a non-null weatherData value.
                    getData(loadEditWeatherDetailUseCase(params))?.let { data ->
                        _weatherData.emit(data)
                    }
                    if (WeatherType.WEATHER_TYPE_SUN_TIMER.type != condition.entitySubIds) {
                        // For ordinary weather, the first expression entry is a list whose second
                        // element is the operator and whose third is the value or enum sub type.
                        val expr = condition.expr.firstOrNull() as List<*>?
                        val cityData = LocationCity().apply {
                            city = condition.entityName
                            cityId = condition.entityId
                        }
                        _locationCity.emit(cityData)
                        expr?.let { e ->
                            if (weatherType in WeatherType.Companion.valueTypeArray) {
                                changeValueOperator(if (e.size >= 2) e[1].toString() else "")
                                updateValueWeatherData(
                                    if (e.size >= 3) e[2] as Int else 0,
                                    sceneCondition = condition
                                )
                            } else {
                                updateEnumWeatherData(if (e.size >= 3) e[2].toString() else "")
                            }
                        }
                    } else {
                        // For the sun timer, the first expression entry is a map holding cityId,
                        // type, and under the key named by type the offset in minutes.
                        val expr = condition.expr.firstOrNull() as Map<*, *>?
                        val cityData = LocationCity().apply {
                            city = condition.entityName
                            cityId = expr?.get("cityId") as String? ?: ""
                        }
                        _locationCity.emit(cityData)
                        val type = expr?.get("type") as String? ?: ""
                        // A missing offset falls back to 16 minutes, which minuteToValue(16) turns
                        // into 16 / 5 + 16 = 19; a non-numeric one gives null, and sunTimer resets
                        // to 16.
                        val minutes = (expr?.get(type)?.toString() ?: "16").toIntOrNull()
                        sunTimer = minuteToValue(minutes) ?: 16
                        updateEnumWeatherData(type, minuteToValue(minutes))
                    }
                }
            } ?: run {
                // Sun timer details are loaded as sun weather
                (if (weatherType == WeatherType.WEATHER_TYPE_SUN_TIMER) WeatherType.WEATHER_TYPE_SUN else weatherType).let { type ->
                    loadWeatherDetailUseCase(type.type).collect { result ->
                        _weatherData.emit(getData(result))
                    }
                }
            }
        }
    }

    /**
     * A non-null forceName replaces the located city's name; if the lookup returns no city, null
     * is emitted and the name is dropped.
     */
    fun locateCity(lon: String, lat: String, forceName :String? = null) {
        viewModelScope.launch {
            val result = locateCityByCoordinateUseCase(Pair(lon, lat))
            val city = getData(result)
            forceName?.let {
                city?.city = it
            }
            _locationCity.emit(city)
        }
    }

    fun updateLocationCity(city: LocationCity?) {
        _locationCity.value = city
    }

    /**
     * Fills the condition's extra info and entity fields from the current city and detail, then
     * hands the condition and its index to the edit use case.
     */
    fun saveWeatherCondition(weatherCondition: SceneCondition, index: Int? = null, weatherData: WeatherData?) {
        viewModelScope.launch {
            weatherCondition.extraInfo = ConditionExtraInfo().apply {
                cityName = _locationCity.value?.city ?: ""
                val conditionTempUnit = weatherData?.sceneCondition?.extraInfo?.tempUnit
                // The unit stored on the loaded condition wins, and the global setting from
                // ConfigUtil is used only when that unit is null or empty.
                tempUnit = if (conditionTempUnit.isNullOrEmpty()) ConfigUtil.tempUnit else conditionTempUnit
                if (WeatherType.WEATHER_TYPE_WIND.type == weatherCondition.entitySubIds) {
                    // The wind unit comes from the current flow value, not from the weatherData
                    // argument.
                    windSpeedUnit = _weatherData.value?.valueData?.unit
                } else if (WeatherType.WEATHER_TYPE_TEMP.type == weatherCondition.entitySubIds && weatherData != null) {
                    weatherData.valueData?.unit?.let { unit ->
                        originTempUnit = if (ConfigUtil.isCelsiusTempUnit(unit)) {
                            ConfigUtil.TEMPER_CELSIUS
                        } else {
                            null
                        }
                    }
                }
            }
            // With sunTimer still at 16 the condition is tied to the city id; any other slider
            // position stores the sun-timer id instead.
            weatherCondition.entityId = if (sunTimer != 16) "sunsetriseTimer" else _locationCity.value?.cityId ?: ""
            weatherCondition.entityName = _locationCity.value?.city ?: ""
            updateEditConditionUseCase(Pair(weatherCondition, index))
        }
    }

    /**
     * Unchecks the previously checked entry and checks the one whose sub type matches, writing
     * sunTimerValue into both rebuilt entries; a sub type with no match leaves nothing checked.
     */
    fun updateEnumWeatherData(weatherSubType: String, sunTimerValue: Int? = null) {
        _weatherData.value = weatherData.value?.let {
            val tempEnumData = it.enumData.toMutableList()
            val oldEnum = tempEnumData.firstOrNull { data ->
                data.checked
            }
            oldEnum?.let { data ->
                tempEnumData[tempEnumData.indexOf(data)] =  WeatherEnumData(data.weatherSubType, data.weatherName, sunTimerValue, false)
            }
            val selectedEnum = tempEnumData.firstOrNull { data ->
                data.weatherSubType == weatherSubType
            }
            selectedEnum?.let { data ->
                tempEnumData[tempEnumData.indexOf(data)] =  WeatherEnumData(data.weatherSubType, data.weatherName, sunTimerValue, true)
            }
            WeatherData(
                it.entityType,
                it.entitySubId,
                it.icon,
                it.datapointType,
                it.entityName,
                it.valueData,
                tempEnumData,
                it.sceneCondition
            )
        }
    }

    /**
     * Replaces only the numeric value and keeps the operators and range; the held scene condition
     * is kept unless a new one is passed.
     */
    fun updateValueWeatherData(value: Int, sceneCondition: SceneCondition? = null) {
        _weatherData.value = weatherData.value?.let {
            val valueData = it.valueData?.let { valueData ->
                WeatherValueData(
                    value = value,
                    valueData.operators,
                    valueData.unit,
                    valueData.min,
                    valueData.max,
                    valueData.step
                )
            }
            WeatherData(
                it.entityType,
                it.entitySubId,
                it.icon,
                it.datapointType,
                it.entityName,
                valueData,
                it.enumData,
                sceneCondition ?: it.sceneCondition
            )
        }
    }

    /**
     * Maps minutes to a slider position: up to 59 minutes either way moves in 5-minute steps, and
     * whole hours continue beyond 11 steps; 30 gives 30 / 5 + 16 = 22, 120 gives 2 + 11 + 16 = 29,
     * and -120 gives -2 - 11 + 16 = 3.
     */
    private fun minuteToValue(minutes: Int?): Int? {
        return minutes?.let {
            when {
                // Integer division truncates toward zero, so 59 minutes becomes 11 steps, position
                // 27, which reads back as 55 minutes.
                it in -59..59 -> it / 5 + 16
                it >= 60 -> it / 60 + 11 + 16
                else -> it / 60 - 11 + 16
            }
        }
    }

    /**
     * Inverts minuteToValue for the current sunTimer: position 22 gives 6 × 5 = 30 minutes, and
     * position 29 gives (13 - 11) × 60 = 120 minutes.
     */
    fun valueToMinute(): Int {
        val value = sunTimer - 16
        return when {
            value == 0 -> 0
            value in 1..11 || value in -11..-1 -> value * 5
            value > 11 -> (value - 11) * 60
            value < -11 -> (value + 11) * 60
            else -> 0
        }
    }
}
