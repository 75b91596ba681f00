/*
 * Resumes a coroutine waiting on an automation enable with time: errors become exceptions, and
 * success wraps the callback's Boolean in Result.Success.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.result.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class DefaultSceneRepositoryEnableAutomationWithTimeCallback(private val continuation: Continuation<Result<Boolean>>) :
    IResultCallback<Boolean> {
    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }

    override fun onSuccess(result: Boolean) {
        // Because the value is passed through, false reaches the caller as Result.Success(false),
        // not as an error.
        continuation.resume(Result.Success(result))
    }
}
