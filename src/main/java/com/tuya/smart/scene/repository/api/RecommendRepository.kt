/*
 * Declares recommended-scene operations: two refresh calls that return nothing and two flows that
 * expose recommend and collect lists. It also has direct list and detail lookups, a dislike call
 * and product URL lookups by product and country code. Boolean results report whether a request
 * succeeded.
 */
package com.tuya.smart.scene.repository.api

import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.model.ext.ProductUrl
import kotlinx.coroutines.flow.Flow

interface RecommendRepository {

    /**
     * Returns Unit, so the refreshed data is not returned from this call. recommendListData and
     * collectListData are the lists this interface exposes.
     */
    suspend fun refreshRecommendAll(relationId: Long)

    suspend fun refreshCollectAll(relationId: Long)

    suspend fun getRecommendAll(relationId: Long): List<RecommendScene>

    suspend fun getHomeRecommend(relationId: Long): List<RecommendScene>

    /**
     * size sets how many recommendations are asked for about the given device.
     */
    suspend fun getRecommendsByDevice(
        relationId: Long,
        deviceId: String,
        size: Int
    ): List<RecommendScene>

    val recommendListData: Flow<List<RecommendScene>>

    val collectListData: Flow<List<RecommendScene>>

    /**
     * A suspending yes/no check scoped to one relationId.
     */
    suspend fun requireRecommendMatchTwo(relationId: Long): Boolean

    suspend fun requestRecommendDetail(relationId: Long, sceneId: String): RecommendScene?

    suspend fun unlikeRecommend(relationId: Long, recommendId: Long): Boolean

    /**
     * Returns null when no URL object is produced. A second method with the same arguments serves
     * the OEM case.
     */
    suspend fun getProductUrl(
        relationId: Long,
        productId: String,
        countryCode: String
    ): ProductUrl?

    suspend fun getOemProductUrl(
        relationId: Long,
        productId: String,
        countryCode: String
    ): ProductUrl?
}
