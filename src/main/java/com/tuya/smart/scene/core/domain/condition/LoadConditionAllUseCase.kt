/*
 * Asks the condition repository to load every condition for an entity, with no value returned to
 * the caller.
 */
package com.tuya.smart.scene.core.domain.condition

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.repository.api.ConditionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadConditionAllUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<Pair<Long, Boolean>, Unit>(dispatcher) {

    override suspend fun execute(parameters: Pair<Long, Boolean>) {
        // The pair is read as entity id first, then the add flag, so callers must build it in that
        // order.
        val (entityId, isAdd) = parameters
        conditionRepository.getConditionAll(entityId, isAdd)
    }
}
