/*
 * Receives decoded frames from the camera session's listener and turns each Y plane into a grey
 * bitmap on the calling thread, then hands it to the main thread to draw. Frames are dropped while
 * paused, and audio and session events are ignored.
 */
package com.tuya.smart.camera.floatwindow.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.View

import com.tuya.smart.camera.camerasdk.bean.TuyaAudioFrameInfo
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener

import java.nio.ByteBuffer

/**
 * The float window's video surface: draws the luma plane of each frame the camera session hands
 * it while resumed.
 */
class FloatMonitor(context: Context) : View(context), IRegistorIOTCListener {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var frame: Bitmap? = null
    private var resumed = false

    var frameCount = 0
        private set

    fun onResume() {
        resumed = true
    }

    fun onPause() {
        resumed = false
    }

    override fun onSessionStatusChanged(camera: Any?, sessionId: Int, sessionStatus: Int) {
    }

    override fun receiveFrameYUVData(
        sessionId: Int, y: ByteBuffer?, u: ByteBuffer?, v: ByteBuffer?,
        frameInfo: TuyaVideoFrameInfo?, camera: Any?
    ) {
        if (!resumed || y == null || frameInfo == null) return
        val width = frameInfo.width
        val height = frameInfo.height
        if (width <= 0 || height <= 0) return
        val pixels = IntArray(width * height)
        // duplicate gives this copy its own position, so reading here leaves the session's buffer
        // position unchanged.
        val plane = y.duplicate()
        plane.rewind()
        for (i in pixels.indices) {
            // Bytes are signed, so the mask turns -1 into 255. If the plane is shorter than width
            // times height, the remaining pixels are left black.
            val l = if (plane.hasRemaining()) plane.get().toInt() and 0xff else 0
            // Putting the same value in red, green and blue gives an opaque grey, so 128 becomes
            // 0xFF808080.
            pixels[i] = (0xff shl 24) or (l shl 16) or (l shl 8) or l
        }
        val bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        // Only the main thread touches frame and frameCount, and invalidate then triggers the
        // redraw.
        mainHandler.post {
            frame = bitmap
            frameCount++
            invalidate()
        }
    }

    override fun receivePCMData(sessionId: Int, pcm: ByteBuffer?, audioFrameInfo: TuyaAudioFrameInfo?, camera: Any?) {
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = frame ?: return
        canvas.save()
        // Stretches the frame to fill the view in each direction, so a 640×360 frame in a 320×240
        // view is scaled by 0.5 across and about 0.67 down.
        canvas.scale(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        canvas.restore()
    }
}
