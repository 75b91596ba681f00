/*
 * Sends the dislike of a recommendation through the scene repository and returns the answer
 * together with the scene id. Callers can then tell which recommendation the result belongs to.
 */
package com.tuya.smart.scene.core.domain.recommend

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** the recommendation the user does not want in a home */
data class UnlikeDetailRecommendParams(val relationId: Long, val sceneId: String?)

/** whether the cloud took the dislike, and for which recommendation */
data class UnlikeDetailRecommendResult(val sceneId: String?, val success: Boolean)

/**
 * Tells the cloud not to offer a recommendation again.
 */
class UnlikeDetailRecommendUseCase @Inject constructor(
    private val recommendRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<UnlikeDetailRecommendParams, UnlikeDetailRecommendResult>(dispatcher) {
    /**
     * A null sceneId is sent as orEmpty's value, but the result keeps the original null. The third
     * argument is always null here.
     */
    override suspend fun execute(parameters: UnlikeDetailRecommendParams): UnlikeDetailRecommendResult =
        UnlikeDetailRecommendResult(
            parameters.sceneId,
            recommendRepository.handleDislikeRecommendSceneData(parameters.relationId, parameters.sceneId.orEmpty(), null)
        )
}
