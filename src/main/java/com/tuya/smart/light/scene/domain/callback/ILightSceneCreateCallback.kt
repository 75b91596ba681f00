/*
 * A generic callback: onSuccess may get a null result, and onFailure always gets a code with an
 * optional detail.
 */
package com.tuya.smart.light.scene.domain.callback

/**
 * The answer of a lighting-scene request while creating or editing a scene.
 */
interface ILightSceneCreateCallback<T> {
    fun onSuccess(result: T?)

    fun onFailure(code: String, detail: String?)
}
