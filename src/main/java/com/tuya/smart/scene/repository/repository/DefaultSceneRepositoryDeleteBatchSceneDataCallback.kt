/*
 * Resumes a suspended batch scene delete from its callback results, turning an error into a thrown
 * exception.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.api.IResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class DefaultSceneRepositoryDeleteBatchSceneDataCallback(private val continuation: Continuation<Boolean?>) :
    IResultCallback<Boolean?> {
    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }

    override fun onSuccess(result: Boolean?) {
        // The callback's value is ignored, even null or false, and the caller always sees true.
        continuation.resume(true)
    }
}
