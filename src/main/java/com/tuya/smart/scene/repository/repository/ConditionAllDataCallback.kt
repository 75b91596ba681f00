/*
 * Bridges the callback-based condition-list request to a suspended coroutine. Success resumes it
 * with the list, which may be null. An error throws an Exception carrying only the message and
 * drops the code.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.condition.ConditionItemList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ConditionAllDataCallback(private val continuation: Continuation<ConditionItemList?>) :
    IResultCallback<ConditionItemList> {
    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }

    override fun onSuccess(result: ConditionItemList?) {
        continuation.resume(result)
    }
}
