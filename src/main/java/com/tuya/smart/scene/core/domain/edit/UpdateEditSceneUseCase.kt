/*
 * Stores a whole NormalScene as the edit repository's current scene via setEditScene, and yields
 * Unit.
 */
package com.tuya.smart.scene.core.domain.edit

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class UpdateEditSceneUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<NormalScene, Unit>(dispatcher){
    override suspend fun execute(parameters: NormalScene) {
        editSceneRepository.setEditScene(parameters)
    }

}
