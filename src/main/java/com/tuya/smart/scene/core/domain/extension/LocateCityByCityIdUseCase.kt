/*
 * Finds a city by its numeric id by passing the id to the condition repository's getLocalByCityId
 * and returning what it gives back.
 */
package com.tuya.smart.scene.core.domain.extension

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.condition.LocationCity
import com.tuya.smart.scene.repository.api.ConditionRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class LocateCityByCityIdUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<Long, LocationCity?>(dispatcher) {
    override suspend fun execute(parameters: Long): LocationCity? {
        // The repository's nullable result is returned as is, so callers must handle a null city.
        return conditionRepository.getLocalByCityId(parameters)
    }
}
