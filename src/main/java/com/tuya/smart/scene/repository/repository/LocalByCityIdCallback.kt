/*
 * Resumes a suspended city-by-id lookup with the LocationCity on success, which may be null. A
 * failure resumes it with an Exception holding only the error message and drops the error code.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.condition.LocationCity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class LocalByCityIdCallback(private val continuation: Continuation<LocationCity?>) :
    IResultCallback<LocationCity> {
    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }

    override fun onSuccess(result: LocationCity?) {
        continuation.resume(result)
    }
}
