/*
 * Streams the weather entry whose entitySubId equals a given string, mapping each emission of the
 * repository's weather data list to Result.Success.
 */
package com.tuya.smart.scene.core.domain.condition

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.FlowUseCase
import com.tuya.smart.scene.model.condition.WeatherData
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.repository.api.ConditionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 根据entitySubId 获取某个天气状态的数据
 */
class LoadWeatherDetailUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : FlowUseCase<String, WeatherData?>(dispatcher) {

    override fun execute(parameters: String): Flow<Result<WeatherData?>> {
        // Each new list is searched again, so a later emission can change the result; when nothing
        // matches, firstOrNull gives null, still wrapped as a success, so an empty list yields
        // Success(null).
        return conditionRepository.weatherData.map { weatherList ->
            Result.Success(weatherList.firstOrNull { it.entitySubId == parameters })
        }
    }
}
