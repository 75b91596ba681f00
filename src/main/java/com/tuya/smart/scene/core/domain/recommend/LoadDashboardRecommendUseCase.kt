/*
 * Fetches home recommendation scenes for the Long passed in, through the repository, in a use case
 * built on the injected IO dispatcher.
 */
package com.tuya.smart.scene.core.domain.recommend

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadDashboardRecommendUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, List<RecommendScene>?>(dispatcher) {

    /**
     * The Long goes straight to getHomeRecommend, and the nullable list it returns comes back
     * unchanged.
     */
    override suspend fun execute(parameters: Long) = recommendRepository.getHomeRecommend(parameters)

}
