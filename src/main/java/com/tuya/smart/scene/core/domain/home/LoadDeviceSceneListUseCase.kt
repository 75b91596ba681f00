/*
 * Fetches the simple scenes tied to one device by forwarding a Pair to
 * SceneRepository.getSimpleSceneAllByDevice.
 */
package com.tuya.smart.scene.core.domain.home

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.repository.api.SceneRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class LoadDeviceSceneListUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<Long, String>, List<NormalScene>>(dispatcher) {
    /**
     * The Long in first and the String in second fill the repository's two arguments in that
     * order, so callers must build the Pair that way. The list is returned unfiltered.
     */
    override suspend fun execute(parameters: Pair<Long, String>): List<NormalScene> {
        return sceneRepository.getSimpleSceneAllByDevice(
            parameters.first,
            parameters.second
        )
    }
}
