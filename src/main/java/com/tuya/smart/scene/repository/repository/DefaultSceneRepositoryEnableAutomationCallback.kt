/*
 * Resumes a coroutine suspended on enabling an automation, with true on success or with an
 * exception on error.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.api.IResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class DefaultSceneRepositoryEnableAutomationCallback(private val continuation: Continuation<Boolean>) :
    IResultCallback<Boolean> {
    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }

    override fun onSuccess(result: Boolean) {
        // The caller gets true whatever the callback reported.
        continuation.resume(true)
    }
}
