/*
 * Enables or disables one automation by its scene id through the repository. The repository's
 * boolean result is returned without change.
 */
package com.tuya.smart.scene.core.domain.home

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SwitchAutomationUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<SwitchAutomationParams, Boolean>(dispatcher) {

    /**
     * The return type is inferred from the repository call and must match the Boolean declared in
     * the UseCase type arguments.
     */
    override suspend fun execute(parameters: SwitchAutomationParams) =
        sceneRepository.switchAutomation(
            sceneId = parameters.sceneId,
            enable = parameters.enable
        )
}
