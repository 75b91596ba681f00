/*
 * Same shape as the create callback: a nullable result, or a non-null code with an optional
 * detail.
 */
package com.tuya.smart.light.scene.domain.callback

/**
 * The answer of a lighting-scene request on the scene list (bind check, delete, sort).
 */
interface ILightSceneSortCallback<T> {
    fun onSuccess(result: T?)

    fun onFailure(code: String, detail: String?)
}
