/*
 * Turns the callback-based recommend service from ISceneService into suspend functions and two
 * state streams, one of recommended scenes and one of collected scenes. Each call wraps one
 * service request in suspendCoroutine. The callback's value resumes the caller, and onError
 * becomes an Exception that carries only the error message. The recommend list readers first await
 * requireRecommendMatch and return an empty list, or skip the update, when it yields false. That
 * check costs one extra request before the real one. The refresh methods push fetched lists into
 * the state flows, which the read-only Flow properties expose.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.api.ISceneService
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.model.ext.ProductUrl
import com.tuya.smart.scene.repository.api.RecommendRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 *
 * @Description:  推荐数据仓库
 */
@Singleton
class DefaultRecommendRepository @Inject constructor(private val sceneService: ISceneService) : RecommendRepository {

    /**
     * Starts as an empty list, so collectors get an empty value before the first
     * refreshRecommendAll. StateFlow skips values equal to the current one, so emitting an equal
     * list does not wake collectors.
     */
    private val _recommendListData = MutableStateFlow<List<RecommendScene>>(listOf())
    /**
     * Typed as plain Flow so callers cannot emit; only refreshRecommendAll writes to the backing
     * state.
     */
    override val recommendListData: Flow<List<RecommendScene>> = _recommendListData


    /**
     * Written only by refreshCollectAll, and it starts empty like the recommend state.
     */
    private val _collectListData = MutableStateFlow<List<RecommendScene>>(listOf())
    override val collectListData: Flow<List<RecommendScene>> = _collectListData

    /**
     * Makes two sequential requests: the match check, then the full list. When the check resumes
     * with false, emptyList() is returned and the service's getRecommendAll is never called.
     */
    override suspend fun getRecommendAll(relationId: Long): List<RecommendScene> {
        if (!requireRecommendMatch(relationId)) {
            return emptyList()
        }
        return getRecommendList(relationId)
    }


    override suspend fun getRecommendsByDevice(
        relationId: Long,
        deviceId: String,
        size: Int
    ): List<RecommendScene> {
        if (!requireRecommendMatch(relationId)) {
            return emptyList()
        }
        // A null service result becomes an empty list, so callers never see null here; deviceId
        // and size pass through unchanged.
        return suspendCoroutine { cont ->
            sceneService.recommendService()
                .getRecommendsByDevice(relationId, deviceId, size, object :
                    IResultCallback<List<RecommendScene>> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        // errorCode is dropped, and only errorMessage, which may be null, reaches
                        // the caller's exception.
                        cont.resumeWithException(Exception(errorMessage))
                    }

                    override fun onSuccess(result: List<RecommendScene>?) {
                        cont.resume(result ?: emptyList())
                    }
                })
        }
    }


    /**
     *  刷新推荐场景列表数据
     */
    override suspend fun refreshRecommendAll(relationId: Long) {
        if (!requireRecommendMatch(relationId)) {
            return
        }
        // A failed fetch throws before emit, which leaves the previously published list in the
        // flow.
        val recommendList = getRecommendList(relationId)
        _recommendListData.emit(recommendList)
    }

    override suspend fun getHomeRecommend(relationId: Long): List<RecommendScene> {
        if (!requireRecommendMatch(relationId)) {
            return emptyList()
        }
        return getHomeRecommendList(relationId)
    }

    /**
     * Unlike refreshRecommendAll, this skips requireRecommendMatch and always requests collected
     * scenes.
     */
    override suspend fun refreshCollectAll(relationId: Long) {
        val collectList = getCollectAll(relationId)
        _collectListData.emit(collectList)
    }


    /**
     * Shared guard for the recommend methods; a service error throws, so callers get the exception
     * rather than an empty list, while a mismatch returns false.
     */
    suspend fun requireRecommendMatch(relationId: Long) =
        suspendCoroutine<Boolean> { cont ->
            sceneService.recommendService()
                .requireRecommendMatch(relationId, object : IResultCallback<Boolean> {
                    // suspendCoroutine throws IllegalStateException if the service invokes a
                    // callback more than once for the same request.
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        cont.resumeWithException(Exception(errorMessage))
                    }

                    override fun onSuccess(result: Boolean) {
                        cont.resume(result)
                    }
                })
        }

    /**
     * The return type is inferred as List<RecommendScene> because every resume value is non-null.
     * getRecommendAll and refreshRecommendAll share it after their match checks.
     */
    private suspend fun getRecommendList(relationId: Long) =
        suspendCoroutine { cont ->
            sceneService.recommendService()
                .getRecommendAll(relationId, object : IResultCallback<List<RecommendScene>> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        cont.resumeWithException(Exception(errorMessage))
                    }

                    override fun onSuccess(result: List<RecommendScene>?) {
                        cont.resume(result ?: emptyList())
                    }
                })
        }

    /**
     * Used only by getHomeRecommend, after its match check has passed.
     */
    private suspend fun getHomeRecommendList(relationId: Long) =
        suspendCoroutine { cont ->
            sceneService.recommendService()
                .getHomeRecommend(relationId, object : IResultCallback<List<RecommendScene>> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        cont.resumeWithException(Exception(errorMessage))
                    }

                    override fun onSuccess(result: List<RecommendScene>?) {
                        cont.resume(result ?: emptyList())
                    }
                })
        }

    /**
     * suspendCoroutine is not cancellable, so a coroutine cancelled while waiting here stays
     * suspended until the service calls back.
     */
    private suspend fun getCollectAll(relationId: Long): List<RecommendScene> {
        return suspendCoroutine { cont ->
            sceneService.recommendService()
                .getCollectAll(relationId, object : IResultCallback<List<RecommendScene>> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        cont.resumeWithException(Exception(errorMessage))
                    }

                    override fun onSuccess(result: List<RecommendScene>?) {
                        cont.resume(result ?: emptyList())
                    }

                })
        }
    }

    /**
     * Has no match check, and a null result is returned as null rather than replaced.
     */
    override suspend fun requestRecommendDetail(
        relationId: Long,
        sceneId: String
    ): RecommendScene? {
        return suspendCoroutine { cont ->
            sceneService.recommendService()
                .requestRecommendDetail(relationId, sceneId, object : IResultCallback<RecommendScene> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        cont.resumeWithException(Exception(errorMessage))
                    }

                    override fun onSuccess(result: RecommendScene?) {
                        cont.resume(result)
                    }
                })
        }
    }

    override suspend fun requireRecommendMatchTwo(relationId: Long): Boolean {
        return suspendCoroutine {
            // Called directly, without the requireRecommendMatch guard the list readers use.
            sceneService.recommendService().requireRecommendMatchTwo(relationId, object :
                IResultCallback<Boolean> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    it.resumeWithException(Exception(errorMessage))
                }

                override fun onSuccess(result: Boolean) {
                    it.resume(true)
                }

            })
        }
    }

    /**
     * Passes relationId, productId and countryCode straight to the service's getProductUrl, and
     * returns null whenever the service does.
     */
    override suspend fun getProductUrl(
        relationId: Long,
        productId: String,
        countryCode: String
    ): ProductUrl? {
        return suspendCoroutine<ProductUrl?>() {
            sceneService.recommendService()
                .getProductUrl(relationId, productId, countryCode, object : IResultCallback<ProductUrl> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        it.resumeWithException(Exception(errorMessage))
                    }

                    override fun onSuccess(result: ProductUrl?) {
                        it.resume(result)
                    }

                })
        }
    }

    /**
     * Same flow as getProductUrl, but the request goes to the service's getOemProductUrl.
     */
    override suspend fun getOemProductUrl(
        relationId: Long,
        productId: String,
        countryCode: String
    ): ProductUrl? {
        return suspendCoroutine<ProductUrl?>() {
            sceneService.recommendService()
                .getOemProductUrl(relationId, productId, countryCode, object : IResultCallback<ProductUrl> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        it.resumeWithException(Exception(errorMessage))
                    }

                    override fun onSuccess(result: ProductUrl?) {
                        it.resume(result)
                    }

                })
        }
    }

    /**
     * Not guarded by requireRecommendMatch. A service error surfaces as an exception carrying only
     * the message.
     */
    override suspend fun unlikeRecommend(
        relationId: Long,
        recommendId: Long
    ): Boolean {
        return suspendCoroutine {
            sceneService.recommendService().unlikeRecommend(relationId, recommendId, object : IResultCallback<Boolean> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    it.resumeWithException(Exception(errorMessage))
                }

                override fun onSuccess(result: Boolean) {
                    it.resume(true)
                }

            })
        }
    }
}
