/*
 * Fetches all local cities for one string parameter from the condition repository, handing the
 * IO-qualified dispatcher to the UseCase base class.
 */
package com.tuya.smart.scene.core.domain.condition

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.condition.LocationCity
import com.tuya.smart.scene.repository.api.ConditionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadCityListUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<String, List<LocationCity>>(dispatcher) {

    override suspend fun execute(parameters: String): List<LocationCity> {
        // The string goes to the repository unchanged, and its list is returned without filtering.
        return conditionRepository.getLocalCityAll(parameters)
    }
}
