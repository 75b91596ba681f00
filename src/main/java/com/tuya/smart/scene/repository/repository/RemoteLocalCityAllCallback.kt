/*
 * Resumes a suspended remote city-list request. Success never yields null, because a null result
 * becomes an empty list, which makes getLocalCityAll skip saving. Errors resume with an Exception
 * holding only the message.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.condition.LocationCity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class RemoteLocalCityAllCallback(private val continuation: Continuation<List<LocationCity>>) :
    IResultCallback<List<LocationCity>> {
    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }

    override fun onSuccess(result: List<LocationCity>?) {
        continuation.resume(result ?: emptyList())
    }
}
