/*
 * Stops device monitoring for a scene by calling releaseMonitor on each of its actions, in list
 * order.
 */
package com.tuya.smart.scene.core.domain.execute

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.execute.model.ExecuteScene
import com.tuya.smart.scene.execute.releaseMonitor
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class ReleaseDeviceMonitorUseCase @Inject constructor(@IoDispatcher private val dispatcher: CoroutineDispatcher) : UseCase<ExecuteScene, Unit>(dispatcher) {
    override suspend fun execute(parameters: ExecuteScene) {
        // An empty action list makes this call do nothing.
        parameters.actions.forEach { it.releaseMonitor() }
    }
}
