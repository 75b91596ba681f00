/*
 * Passes every collected deletion Result straight through, unchanged, to the view model's shared
 * _deleteResult flow.
 */
package com.tuya.smart.scene.construct.detail

import com.tuya.smart.scene.model.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteResultCollector2(private val viewModel: SceneDetailViewModel) :
    FlowCollector<Result<Boolean>> {
    override suspend fun emit(value: Result<Boolean>) {
        viewModel._deleteResult.emit(value)
    }
}
