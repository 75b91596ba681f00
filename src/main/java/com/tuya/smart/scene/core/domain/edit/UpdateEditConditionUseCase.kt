/*
 * Sends one SceneCondition and a nullable Int, packed as a Pair, to the edit repository's
 * updateCondition, and yields Unit.
 */
package com.tuya.smart.scene.core.domain.edit

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class UpdateEditConditionUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Pair<SceneCondition, Int?>, Unit>(dispatcher){
    override suspend fun execute(parameters: Pair<SceneCondition, Int?>) {
        // The Pair's first is the condition and its second is the Int. A null Int is passed
        // through, not replaced.
        editSceneRepository.updateCondition(parameters.first,parameters.second)
    }

}
