/*
 * Has the recommendation repository reload a home's recommendations from the cloud. It returns
 * nothing: readers get the data through LoadRecommendListUseCase's flow.
 */
package com.tuya.smart.scene.core.domain.recommend

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Reloads the recommendations of a home (relation id) from the cloud into recommendListData.
 */
class RefreshRecommendListUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, Unit>(dispatcher) {
    override suspend fun execute(parameters: Long) = recommendRepository.refreshRecommendAll(parameters)
}
