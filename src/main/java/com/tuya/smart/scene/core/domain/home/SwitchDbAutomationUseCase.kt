/*
 * Turns a scene's automation on or off by forwarding the scene id and enable flag to the scene
 * repository, handing the injected IO dispatcher to the UseCase base.
 */
package com.tuya.smart.scene.core.domain.home

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SwitchDbAutomationUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<SwitchAutomationParams, Unit>(dispatcher) {

    /**
     * Returns Unit, so callers learn of failure only through whatever the repository call throws.
     */
    override suspend fun execute(parameters: SwitchAutomationParams) {
        sceneRepository.switchDbAutomation(parameters.sceneId, parameters.enable)
    }
}
