package com.tuya.smart.scene.core.domain.edit

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SaveEditSceneUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Pair<Long, NormalScene>, NormalScene>(dispatcher) {
    /**
     * The Long and the scene are passed in pair order; a scene the cloud did not take is an error.
     */
    override suspend fun execute(parameters: Pair<Long, NormalScene>): NormalScene {
        return sceneRepository.saveEditScene(parameters.first, parameters.second)
            ?: throw IllegalStateException("the scene was not saved")
    }
}
