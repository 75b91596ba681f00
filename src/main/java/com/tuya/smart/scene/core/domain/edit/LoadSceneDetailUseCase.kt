/*
 * Loads one scene's detail by passing the relation id, scene id and force flag to the scene
 * repository, and returns its scene or null unchanged.
 */
package com.tuya.smart.scene.core.domain.edit

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadSceneDetailUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<LoadSceneDetailParam, NormalScene?>(dispatcher) {

    override suspend fun execute(parameters: LoadSceneDetailParam): NormalScene? {
        // No check is made on the result here, so callers must handle null.
        return sceneRepository.getSceneDetail(
            parameters.relationId,
            parameters.sceneId,
            parameters.isForce
        )
    }
}
