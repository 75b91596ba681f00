/*
 * Streams the repository's weatherData as success results on the IO dispatcher. Nothing is loaded
 * here: the flow only mirrors what other code puts into the repository.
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
 * The weather conditions the cloud offers, as last loaded (LoadConditionAllUseCase), and each later
 * load.
 */
class LoadWeatherListUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, List<WeatherData>>(dispatcher) {
    /**
     * Every emission of weatherData becomes a Result.Success, so collectors keep getting updates
     * for as long as they collect.
     */
    override fun execute(parameters: Unit): Flow<Result<List<WeatherData>>> =
        conditionRepository.weatherData.map { Result.Success(it) }
}
