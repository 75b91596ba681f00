/*
 * Base for use cases that stream results. Subclasses build a flow in execute, and invoke wraps it
 * so that it runs upstream on the injected dispatcher and never ends in an exception.
 */
package com.tuya.smart.scene.core.domain

import com.tuya.smart.scene.model.result.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * Runs the flow of [execute] on the given dispatcher; an exception it throws reaches the
 * collector as [Result.Error].
 */
abstract class FlowUseCase<in P, R>(private val coroutineDispatcher: CoroutineDispatcher) {

    /**
     * catch comes before flowOn, so it sees exceptions thrown upstream on the dispatcher but not
     * those thrown by the collector. The cause of the new Exception is the original throwable.
     */
    operator fun invoke(parameters: P): Flow<Result<R>> = execute(parameters)
        .catch { e -> emit(Result.Error(Exception(e))) }
        .flowOn(coroutineDispatcher)

    protected abstract fun execute(parameters: P): Flow<Result<R>>
}
