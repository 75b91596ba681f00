/*
 * Saves a recommendation into a home through the scene repository. It passes the relation id, the
 * recommendation id and the edited scene, which may be null, and returns the repository's boolean
 * on the IO dispatcher.
 */
package com.tuya.smart.scene.core.domain.recommend

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** a recommendation the user adds to a home, as edited */
data class SaveRecommendParams(val relationId: Long, val id: String, val normalScene: NormalScene?)

/**
 * Adds a recommendation to the home as one of its scenes; true when the cloud took it.
 */
class SaveRecommendUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<SaveRecommendParams, Boolean>(dispatcher) {
    /**
     * A false answer comes back as Result.Success(false), not as an error. Only a thrown exception
     * becomes Result.Error.
     */
    override suspend fun execute(parameters: SaveRecommendParams): Boolean =
        sceneRepository.saveRecommendScene(parameters.relationId, parameters.id, parameters.normalScene)
}
