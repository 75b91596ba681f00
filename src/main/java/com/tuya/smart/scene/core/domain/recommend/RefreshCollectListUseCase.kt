/*
 * Has the recommendation repository reload, from the cloud, the recommendations a home collected.
 * It returns nothing: the new data is read from the repository, and a failure shows as
 * Result.Error.
 */
package com.tuya.smart.scene.core.domain.recommend

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Reloads the recommendations a home (relation id) collected from the cloud into collectListData.
 */
class RefreshCollectListUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, Unit>(dispatcher) {
    override suspend fun execute(parameters: Long) = recommendRepository.refreshCollectAll(parameters)
}
