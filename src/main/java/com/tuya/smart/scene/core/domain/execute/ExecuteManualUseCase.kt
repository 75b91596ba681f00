/*
 * Runs a manually triggered scene by converting the NormalScene to an ExecuteScene and returning
 * the ExecuteStatus from a SceneExecuteUseCase built for it.
 */
package com.tuya.smart.scene.core.domain.execute

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.core.mapToExecuteScene
import com.tuya.smart.scene.execute.SceneExecuteUseCase
import com.tuya.smart.scene.execute.model.ExecuteStatus
import com.tuya.smart.scene.model.NormalScene
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class ExecuteManualUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<NormalScene, ExecuteStatus>(dispatcher) {

    /**
     * A new SceneExecuteUseCase is built on every call, so this class keeps no execution state
     * between scenes.
     */
    override suspend fun execute(parameters: NormalScene): ExecuteStatus {
        return SceneExecuteUseCase(parameters.mapToExecuteScene()).execute()
    }
}
