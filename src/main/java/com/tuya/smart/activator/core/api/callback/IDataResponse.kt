/*
 * Generic over the result type, with one result per call.
 */
package com.tuya.smart.activator.core.api.callback

/**
 * One result of a search, reported as it comes.
 */
interface IDataResponse<T> {
    fun onResponse(result: T)
}
