/*
 * Resolves the HomeBean for the home whose id is passed as a Long. It asks the home plugin for a
 * home instance and returns that instance's existing bean if it has one. Otherwise it turns the
 * callback-based detail request into a suspend call. Any error or cancellation is logged and
 * becomes null.
 */
package com.tuya.smart.scene.core.domain.home

import com.tuya.sdk.core.PluginManager
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.sdk.api.ITuyaHome
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.interior.api.ITuyaHomePlugin
import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CheckHomeBeanUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, HomeBean?>(
    dispatcher
) {

    /**
     * Looked up from PluginManager once, on the first call to execute.
     */
    private val mHomeService by lazy { PluginManager.service(ITuyaHomePlugin::class.java) }

    private suspend fun getHomeDetail(tuyaHome: ITuyaHome): HomeBean? {
        // Suspends until a callback fires: onSuccess resumes with the bean, which may be null, and
        // onError resumes with an Exception holding the error code and message, which execute
        // catches.
        return suspendCancellableCoroutine { continuation ->
            tuyaHome.getHomeDetail(object : ITuyaHomeResultCallback {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resumeWithException(Exception("errorCode: $errorCode, errorMsg: $errorMessage"))
                }

                override fun onSuccess(bean: HomeBean?) {
                    continuation.resume(bean)
                }
            })
        }
    }

    override suspend fun execute(parameters: Long): HomeBean? {
        // If no home instance is returned, the call ends with null before any network request is
        // made.
        val tuyaHome = mHomeService.newHomeInstance(parameters) ?: return null
        if (tuyaHome.homeBean != null) {
            L.i(TAG, "homeBean is already prepared.")
            return tuyaHome.homeBean
        }
        return try {
            getHomeDetail(tuyaHome).also {
                L.d(TAG, "prepared homeBean is null? ${it == null}")
            }
        } catch (ex: Exception) {
            // Both branches only log, so the caller gets null for a cancelled request just as for
            // a failed one.
            when (ex) {
                is CancellationException -> L.e(TAG, "Coroutine cancel.")
                else -> L.e(TAG, "Exception.")
            }
            null
        }
    }

    companion object {
        private const val TAG = "CheckHomeBeanUseCase"
    }
}
