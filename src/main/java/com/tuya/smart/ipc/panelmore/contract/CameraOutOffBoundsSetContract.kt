/*
 * Defines the out-of-bounds setting contract: a Model that delivers polygon detection areas for a
 * width and height through a callback and saves, and a View that renders a bitmap, refreshes items
 * and finishes.
 */
package com.tuya.smart.ipc.panelmore.contract

import android.graphics.Bitmap

import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean

class CameraOutOffBoundsSetContract {
    interface Model {
        fun getData(width: Int, height: Int,callback: (List<CameraPolygonDetectionAreaBean>) -> Unit)

        fun save()
    }

    interface View {

        fun setRenderBitmap(bitmap: Bitmap?)

        fun updateItems(items: List<CameraPolygonDetectionAreaBean>)

        fun finish()
    }
}
