/*
 * Resumes a suspended single scene delete from its callback, so the caller gets either true or an
 * exception.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.api.IResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class DefaultSceneRepositoryDeleteSceneDataCallback(private val continuation: Continuation<Boolean>) :
    IResultCallback<Boolean> {
    override fun onError(errorCode: String?, errorMessage: String?) {
        // The errorCode is dropped, and a null message yields an exception without a message.
        continuation.resumeWithException(Exception(errorMessage))
    }

    override fun onSuccess(result: Boolean) {
        continuation.resume(true)
    }
}
