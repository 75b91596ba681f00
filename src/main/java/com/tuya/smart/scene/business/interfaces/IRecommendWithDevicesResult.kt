/*
 * Two callbacks: onSuccess may get a null list, and onError gets a code and a message, both
 * nullable.
 */
package com.tuya.smart.scene.business.interfaces

import com.tuya.smart.scene.model.recommend.RecommendPlainScene

/**
 * The answer to a request for the recommendations that fit some devices.
 */
interface IRecommendWithDevicesResult {
    fun onSuccess(result: List<RecommendPlainScene>?)

    fun onError(errorCode: String?, errorMessage: String?)
}
