/*
 * Base for one-shot suspending use cases. invoke moves execute onto the injected dispatcher and
 * turns both outcomes into one Result type, so callers branch on the value instead of catching.
 */
package com.tuya.smart.scene.core.domain

import com.tuya.smart.scene.model.result.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Runs [execute] on the given dispatcher and hands back its value as [Result.Success], or a thrown
 * exception as [Result.Error].
 */
abstract class UseCase<in P, R>(private val coroutineDispatcher: CoroutineDispatcher) {

    /**
     * Only Exception is caught, so an Error still propagates to the caller. A null return from
     * execute still counts as Result.Success.
     */
    suspend operator fun invoke(parameters: P): Result<R> {
        return try {
            withContext(coroutineDispatcher) {
                execute(parameters).let { Result.Success(it) }
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    @Throws(RuntimeException::class)
    protected abstract suspend fun execute(parameters: P): R
}
