/*
 * Sends a home's dislike of one recommendation card to the recommendation repository and returns
 * its boolean. The pair is read in order as relation id, then recommendation id.
 */
package com.tuya.smart.scene.core.domain.recommend

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Tells the cloud a home (relation id) does not want a recommendation card (recommendation id).
 */
class UnlikeRecommendUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<Long, Long>, Boolean>(dispatcher) {
    override suspend fun execute(parameters: Pair<Long, Long>): Boolean =
        recommendRepository.unlikeRecommend(parameters.first, parameters.second)
}
