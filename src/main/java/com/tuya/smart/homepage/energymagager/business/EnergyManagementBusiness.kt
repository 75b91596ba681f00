/*
 * Wraps two asynchronous, session-bound cloud calls for energy management and turns their
 * callbacks into the shared result listeners. One fetches a boolean flag for a home's energy
 * management entrance. The other fetches product info for the given product ids and reports only
 * the first ProductBean. Both report a failure as the response's error code and message, which are
 * null when no response object arrived.
 */
package com.tuya.smart.homepage.energymagager.business

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementPanelInfoResultListener
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener
import com.tuya.smart.sdk.bean.ProductBean

class EnergyManagementBusiness : Business() {

    fun checkEnergyManagementEntrance(
        homeId: Long,
        listener: EnergyManagementResultListener
    ) {
        // The home id is sent as ownerId with API version 1.0, and setSessionRequire(true) makes
        // the request need a session.
        val apiParams = ApiParams(API_READ_ENERRGY_MANAGEMENT_ENTRANCE, "1.0").apply {
            putPostData("ownerId", homeId)
            setSessionRequire(true)
        }
        asyncRequest(apiParams, object : ResultListener<Boolean> {
            override fun onFailure(
                businessResponse: BusinessResponse?,
                result: Boolean?,
                errorMessage: String?
            ) {
                // The callback's own errorMessage is dropped; only the response's code and message
                // are passed on.
                listener.onError(
                    businessResponse?.errorCode,
                    businessResponse?.errorMsg
                )
            }

            override fun onSuccess(
                businessResponse: BusinessResponse?,
                result: Boolean?,
                errorMessage: String?
            ) {
                // A null result counts as false. This API gives only the flag, so the product id
                // is empty.
                listener.onSuccess(result == true, "")
            }
        })
    }

    fun getEnergyManagementEntranceInfo(
        homeId: Long, productIds: String, zigbeeGroup: Boolean,
        listener: EnergyManagementPanelInfoResultListener
    ) {
        val apiParams = ApiParams(
            API_READ_ENTRANCEINFO_ENERRGY_MANAGEMENT,
            "5.2"
        ).apply {
            // productIds is wrapped as a one-element JSON array string, so "abc" is sent as
            // ["abc"].
            putPostData(
                "productIds",
                "[\"$productIds\"]"
            )
            putPostData("zigbeeGroup", zigbeeGroup)
            setSessionRequire(true)
        }
        asyncArrayList(apiParams, ProductBean::class.java,
            object : ResultListener<ArrayList<ProductBean>> {
                override fun onFailure(
                    businessResponse: BusinessResponse?,
                    result: ArrayList<ProductBean>?,
                    errorMessage: String?
                ) {
                    listener.onError(
                        businessResponse?.errorCode,
                        businessResponse?.errorMsg
                    )
                }

                override fun onSuccess(
                    businessResponse: BusinessResponse?,
                    result: ArrayList<ProductBean>?,
                    errorMessage: String?
                ) {
                    // Only the first product is delivered. A null or empty list becomes onError
                    // with code "-1" and message "result size 0", so a successful call that
                    // returns no data still ends in an error callback.
                    when {
                        result != null && result.isNotEmpty() -> listener.onSuccess(
                            result[0]
                        )
                        else -> listener.onError("-1", "result size 0")
                    }
                }
            })
    }

    companion object {
        private val TAG = EnergyManagementBusiness::class.java.simpleName
        private const val API_READ_ENERRGY_MANAGEMENT_ENTRANCE = "tuya.m.smartenergy.common.isOpen"
        private const val API_READ_ENTRANCEINFO_ENERRGY_MANAGEMENT =
            "tuya.m.device.ref.info.list"
    }
}
