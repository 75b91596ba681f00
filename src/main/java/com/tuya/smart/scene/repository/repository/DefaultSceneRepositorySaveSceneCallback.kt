/*
 * Resumes a coroutine waiting on a scene save with the NormalScene from the callback, or with an
 * exception on error.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.NormalScene
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class DefaultSceneRepositorySaveSceneCallback(private val continuation: Continuation<NormalScene?>) :
    IResultCallback<NormalScene> {
    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }

    override fun onSuccess(result: NormalScene?) {
        // The returned scene, possibly null, goes to the caller unchanged.
        continuation.resume(result)
    }
}
