/*
 * Deletes several scenes of one home in a single repository call. FlowUseCase runs that flow on
 * the IO dispatcher, and any exception it throws reaches the collector as an error result instead
 * of failing the collection.
 */
package com.tuya.smart.scene.core.domain

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * Deletes several scenes of a home at once: (relation id, scene ids).
 */
class DeleteBatchSceneUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Pair<Long, List<String>>, Boolean>(dispatcher) {
    /**
     * The pair is split in order: the relation id goes first, then the id list.
     */
    override fun execute(parameters: Pair<Long, List<String>>): Flow<Result<Boolean>> =
        sceneRepository.deleteBatchScene(parameters.first, parameters.second)
}
