/*
 * Removes one SceneCondition through the edit repository's removeCondition and yields Unit. No
 * checks happen here, so the repository alone decides what happens with an absent or duplicate
 * condition.
 */
package com.tuya.smart.scene.core.domain.edit

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class RemoveConditionUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<SceneCondition, Unit>(dispatcher){
    override suspend fun execute(parameters: SceneCondition) {
        editSceneRepository.removeCondition(parameters)
    }
}
