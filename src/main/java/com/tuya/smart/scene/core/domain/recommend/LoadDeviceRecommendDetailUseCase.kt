/*
 * Requests a single recommended scene's detail from the repository, with a Long and a String
 * packed into a Pair as the use case input.
 */
package com.tuya.smart.scene.core.domain.recommend

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadDeviceRecommendDetailUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<Long, String>, RecommendScene?>(dispatcher) {

    /**
     * Pair order matters: first becomes the Long argument and second the String argument, so
     * Pair(5L, "x") calls requestRecommendDetail(5L, "x").
     */
    override suspend fun execute(parameters: Pair<Long, String>) =
        recommendRepository.requestRecommendDetail(parameters.first, parameters.second)

}
