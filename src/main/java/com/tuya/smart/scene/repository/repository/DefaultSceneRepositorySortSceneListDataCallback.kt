/*
 * Resumes a coroutine waiting on a scene list sort, with true on success or with an exception made
 * from the error message.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.api.IResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class DefaultSceneRepositorySortSceneListDataCallback(private val continuation: Continuation<Boolean>) :
    IResultCallback<Boolean> {
    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }

    override fun onSuccess(result: Boolean) {
        // The reported Boolean is discarded.
        continuation.resume(true)
    }
}
