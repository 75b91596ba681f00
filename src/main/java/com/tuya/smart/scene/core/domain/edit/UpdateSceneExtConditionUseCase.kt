/*
 * Unpacks an ExtConditionParams into six values and passes them to the edit repository's
 * updateExtCondition, and yields Unit.
 */
package com.tuya.smart.scene.core.domain.edit

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class UpdateSceneExtConditionUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<ExtConditionParams, Unit>(dispatcher) {
    override suspend fun execute(parameters: ExtConditionParams) {
        // Destructuring goes by position, so reordering ExtConditionParams' properties would
        // change which value fills each argument. The compiler would not flag this when the types
        // still match.
        val (first, preConditions, third, fourth, fifth, conditionMatch) = parameters
        editSceneRepository.updateExtCondition(
            first, preConditions, third,
            fourth, fifth, conditionMatch
        )
    }
}
