/*
 * Deletes one scene by id through the repository's flow. FlowUseCase runs it on the IO dispatcher
 * and turns a thrown exception into Result.Error.
 */
package com.tuya.smart.scene.core.domain

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * Deletes one scene by id, in the cloud and in the local store.
 */
class DeleteSceneUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<String, Boolean>(dispatcher) {
    override fun execute(parameters: String): Flow<Result<Boolean>> = sceneRepository.deleteScene(parameters)
}
