/*
 * Looks up one scene from the repository by relation id and scene id. The nullable result is
 * returned unchanged, so callers must handle the case where no scene comes back.
 */
package com.tuya.smart.scene.core.domain.home

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadSimpleSceneUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<Long, String>, NormalScene?>(dispatcher) {

    override suspend fun execute(parameters: Pair<Long, String>): NormalScene? {
        // The pair's first element is the relation id and its second is the scene id.
        return sceneRepository.getSimpleScene(
            relationId = parameters.first,
            sceneId = parameters.second
        )
    }
}
