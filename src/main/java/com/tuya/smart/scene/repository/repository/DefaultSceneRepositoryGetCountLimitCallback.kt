/*
 * Hands the CountLimit reported by the callback to a suspended coroutine, or resumes the coroutine
 * with an exception built from the error message.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.ext.CountLimit
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class DefaultSceneRepositoryGetCountLimitCallback(private val continuation: Continuation<CountLimit?>) :
    IResultCallback<CountLimit?> {
    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(java.lang.Exception(errorMessage))
    }

    override fun onSuccess(result: CountLimit?) {
        // A null result is passed on as null, not as an error.
        continuation.resume(result)
    }
}
