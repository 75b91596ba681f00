/*
 * Watches the repository's recommend list flow and picks out the scene whose id matches the Long
 * passed in, emitting it as a result each time the list changes.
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

class LoadRecommendDetailUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Long, RecommendScene?>(dispatcher) {

    override fun execute(parameters: Long): Flow<Result<RecommendScene?>> {

        return recommendRepository.recommendListData.map {
            // find returns the first scene with a matching id, or null if none matches. For ids
            // [3, 7], input 7 gives that scene and input 9 gives Success(null).
            val scene = it.find {
                 sceneInfo ->
                sceneInfo.id == parameters

            }
            Result.Success(scene)
        }

    }

}
