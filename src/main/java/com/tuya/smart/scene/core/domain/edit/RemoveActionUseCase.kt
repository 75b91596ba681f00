/*
 * Removes one SceneAction through the edit repository's removeAction and yields Unit. No checks
 * happen here, so any failure or rejected input comes only from the repository call.
 */
package com.tuya.smart.scene.core.domain.edit

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class RemoveActionUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<SceneAction, Unit>(dispatcher){
    override suspend fun execute(parameters: SceneAction) {
        editSceneRepository.removeAction(parameters)
    }
}
