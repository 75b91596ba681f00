/*
 * Streams a home's broken tap-to-run scenes from the repository's scene flow. Every emission of
 * the full list is filtered down and wrapped as a success on the IO dispatcher, so the result
 * updates whenever the store does.
 */
package com.tuya.smart.scene.core.domain.home

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.FlowUseCase
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.constant.SceneStatusType
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The home's tap-to-run scenes that no longer work (a device of them is gone), as the local store follows the cloud.
 */
class LoadInvalidManualListUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Long, List<NormalScene>>(dispatcher) {
    override fun execute(parameters: Long): Flow<Result<List<NormalScene>>> =
        sceneRepository.getSimpleSceneAll(parameters).map { list ->
            Result.Success(list.filter {
                // Keeps manual scenes whose outOfWork equals the invalid status. The normal manual
                // list uses the opposite test, so every manual scene lands in exactly one of the
                // two lists.
                it.sceneType() == SceneType.SCENE_TYPE_MANUAL && it.outOfWork == SceneStatusType.SCENE_STATE_INVALID.type
            })
        }
}
