/*
 * Forwards a list of SceneAction values to the edit repository's sortAction and yields Unit.
 */
package com.tuya.smart.scene.core.domain.edit

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SortActionsUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<List<SceneAction>, Unit>(dispatcher){
    override suspend fun execute(parameters: List<SceneAction>) {
        // The list is passed unchanged, so callers must supply it already in the wanted order. An
        // empty list is forwarded too.
        editSceneRepository.sortAction(parameters)
    }

}
