/*
 * Turns the per-action results of a scene's execution into a flow, wrapping each emitted list in
 * Result.Success so callers get the Result type that other flow use cases return.
 */
package com.tuya.smart.scene.core.domain.execute

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.FlowUseCase
import com.tuya.smart.scene.execute.model.ActionExecuteResult
import com.tuya.smart.scene.execute.model.ExecuteScene
import com.tuya.smart.scene.execute.monitorResult
import com.tuya.smart.scene.model.result.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class LoadExecuteResultUseCase @Inject constructor(@IoDispatcher private val dispatcher: CoroutineDispatcher) :
    FlowUseCase<ExecuteScene, List<ActionExecuteResult>>(dispatcher) {

    override fun execute(parameters: ExecuteScene): Flow<Result<List<ActionExecuteResult>>> {
        // Nothing here produces a failure; every list from monitorResult becomes a Success.
        return parameters.monitorResult().map {
            Result.Success(it)
        }
    }
}
