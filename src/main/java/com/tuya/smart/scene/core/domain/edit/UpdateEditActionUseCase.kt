/*
 * Sends a list of SceneAction values and a nullable Int, packed as a Pair, to the edit
 * repository's updateAction, and yields Unit.
 */
package com.tuya.smart.scene.core.domain.edit

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class UpdateEditActionUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Pair<List<SceneAction>, Int?>, Unit>(dispatcher){
    override suspend fun execute(parameters: Pair<List<SceneAction>, Int?>) {
        // The Pair's first is the list and its second is the Int. A null Int reaches the
        // repository unchanged.
        editSceneRepository.updateAction(parameters.first,parameters.second)
    }

}
