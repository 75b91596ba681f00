/*
 * Resumes a suspended coroutine with the scene list from the callback, or with an exception built
 * from the error message.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.NormalScene
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class DefaultSceneRepositoryGetSceneALlMemberCacheCallback(private val continuation: Continuation<List<NormalScene?>>) :
    IResultCallback<List<NormalScene>> {
    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }

    override fun onSuccess(result: List<NormalScene>?) {
        // A null result resumes the coroutine with an empty list rather than null.
        continuation.resume(result ?: emptyList())
    }
}
