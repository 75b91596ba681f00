/*
 * Turns one fetch from Fresco's image pipeline into two plain callbacks: onSuccess with a copied
 * bitmap, or onFail.
 */
package com.tuya.smart.scene.business.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.request.ImageRequest

/**
 * Images through Fresco's pipeline (memory and disk cache, then the network).
 */
object FrescoUtils {

    /** the decoded image, a copy the caller may keep; onFail when it cannot be had */
    fun downloadCachedBitmap(context: Context, url: String, onSuccess: (Bitmap?) -> Unit, onFail: () -> Unit) {
        val source = try {
            Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), context)
        } catch (e: RuntimeException) {
            // Fresco not initialised in this process
            onFail()
            return
        }
        // Callbacks run through UiThreadImmediateExecutorService, so on the main thread, at once
        // if already there.
        source.subscribe(object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(bitmap: Bitmap?) {
                // The subscriber's bitmap stays owned by Fresco and is released after this
                // callback, hence the copy; copy can return null, so onSuccess may get null.
                onSuccess(bitmap?.copy(Bitmap.Config.ARGB_8888, false))
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                onFail()
            }
        }, UiThreadImmediateExecutorService.getInstance())
    }
}
