/*
 * Exposes the repository's condition item list stream as a use case that takes no input, wrapping
 * each emitted list of Ints in Result.Success.
 */
package com.tuya.smart.scene.core.domain.condition

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.FlowUseCase
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.repository.api.ConditionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LoadConditionItemUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, List<Int>>(dispatcher) {

    override fun execute(parameters: Unit): Flow<Result<List<Int>>> {
        // Every emission becomes a success, and no error result is produced at this level.
        return conditionRepository.conditionItemList.map { Result.Success(it) }
    }
}
