/*
 * Picks one weather condition for an entity from the repository's weather condition list, matching
 * on its sub id.
 */
package com.tuya.smart.scene.core.domain.condition

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.condition.WeatherData
import com.tuya.smart.scene.repository.api.ConditionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadEditWeatherDetailUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<Triple<Long, String, Boolean>, WeatherData?>(dispatcher) {

    override suspend fun execute(parameters: Triple<Long, String, Boolean>): WeatherData? {
        val (entityId, weatherId, isAdd) = parameters
        // The ?. calls give null when the list is null or no entry's entitySubId equals weatherId,
        // and null elements never match; with sub ids "a", "b" and weatherId "b", the second entry
        // is returned.
        return conditionRepository.getWeatherCondition(entityId, isAdd)?.find { it?.entitySubId == weatherId }
    }
}
