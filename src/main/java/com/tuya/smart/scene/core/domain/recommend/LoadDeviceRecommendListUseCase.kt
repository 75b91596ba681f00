/*
 * Loads recommended scenes for a device from the repository, with a Long, a String and an Int
 * packed into a Triple as the use case input.
 */
package com.tuya.smart.scene.core.domain.recommend

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadDeviceRecommendListUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Triple<Long, String, Int>, List<RecommendScene>?>(dispatcher) {

    /**
     * The Triple is unpacked by position, so Triple(5L, "x", 2) calls getRecommendsByDevice(5L,
     * "x", 2), and a null result is passed on as is.
     */
    override suspend fun execute(parameters: Triple<Long, String, Int>): List<RecommendScene>? {
        return recommendRepository.getRecommendsByDevice(parameters.first, parameters.second, parameters.third)
    }
}
