/*
 * Looks up the city at a position by passing the two coordinate strings to the condition
 * repository on the IO dispatcher. A null city is returned as a success, not as an error.
 */
package com.tuya.smart.scene.core.domain.condition

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.condition.LocationCity
import com.tuya.smart.scene.repository.api.ConditionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The city at a position (longitude, latitude), or null when the cloud knows none there.
 */
class LocateCityByCoordinateUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<String, String>, LocationCity?>(dispatcher) {
    /**
     * The strings are passed unchanged and in pair order, so a caller that swaps them sends a
     * swapped position.
     */
    override suspend fun execute(parameters: Pair<String, String>): LocationCity? =
        conditionRepository.getLocalByCoordinate(parameters.first, parameters.second)
}
