/*
 * Resumes a coroutine fetching the remote simple scene list, wrapping the list in Result.Success
 * and turning errors into exceptions.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.result.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class DefaultSceneRepositoryGetRemoteSimpleSceneAllCallback(private val continuation: Continuation<Result<List<NormalScene?>>>) :
    IResultCallback<List<NormalScene?>> {
    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(java.lang.Exception(errorMessage))
    }

    override fun onSuccess(result: List<NormalScene?>?) {
        // A null list becomes an empty list, and null entries inside a list are kept as they are.
        continuation.resume(Result.Success(result ?: emptyList()))
    }
}
