/*
 * Streams the repository's recommendListData as success results on the IO dispatcher. Nothing is
 * loaded here, so a refresh is needed for the list to change.
 */
package com.tuya.smart.scene.core.domain.recommend

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.FlowUseCase
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The recommendations last loaded (RefreshRecommendListUseCase), and each later load.
 */
class LoadRecommendListUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Long, List<RecommendScene>>(dispatcher) {
    override fun execute(parameters: Long): Flow<Result<List<RecommendScene>>> =
        recommendRepository.recommendListData.map { Result.Success(it) }
}
