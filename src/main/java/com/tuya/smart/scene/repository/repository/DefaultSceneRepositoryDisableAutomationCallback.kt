/*
 * Turns the disable-automation callback into a coroutine resume: true on success, or an exception
 * built from the error message on failure.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.api.IResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class DefaultSceneRepositoryDisableAutomationCallback(private val continuation: Continuation<Boolean>) :
    IResultCallback<Boolean> {
    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }

    override fun onSuccess(result: Boolean) {
        // The reported Boolean is not passed on.
        continuation.resume(true)
    }
}
