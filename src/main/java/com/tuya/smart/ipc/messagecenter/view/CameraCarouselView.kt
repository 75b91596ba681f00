/*
 * Plays by posting a self-rescheduling Runnable on the view's own message queue; isPlaying gates
 * it, and stopPlay removes any pending post. index is the picture shown, and every show reports
 * that picture through the callback so a listener can follow along.
 */
package com.tuya.smart.ipc.messagecenter.view

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.tuya.smart.ipc.messagecenter.bean.MJPEGInfoItemBean

/**
 * Shows the pictures of a message video: one after another while playing (at their own pace),
 * or one picked picture.
 */
class CameraCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    fun interface OnSelectedItemCallback {
        fun onSelected(item: MJPEGInfoItemBean)
    }

    private var items: List<MJPEGInfoItemBean> = emptyList()
    private var index = 0
    private var callback: OnSelectedItemCallback? = null

    var isPlaying = false
        private set

    private val next = object : Runnable {
        override fun run() {
            if (!isPlaying || items.isEmpty()) return
            // Wraps around: with 3 pictures, index 2 moves to 0.
            show((index + 1) % items.size)
            postDelayed(this, interval())
        }
    }

    /** the time to the next picture: the gap between their times, else a second */
    private fun interval(): Long {
        if (items.size < 2) return 1000L
        val gap = items[(index + 1) % items.size].timestamp - items[index].timestamp
        return if (gap > 0) gap else 1000L
    }

    fun setOnSelectedItemCallback(callback: OnSelectedItemCallback) {
        this.callback = callback
    }

    fun updateList(list: List<MJPEGInfoItemBean>) {
        items = ArrayList(list)
        // Restarts at the first picture without changing isPlaying; an empty list keeps the old
        // picture on screen.
        if (items.isNotEmpty()) show(0)
    }

    private fun show(position: Int) {
        index = position
        val item = items[position]
        setImageBitmap(BitmapFactory.decodeFile(item.path))
        callback?.onSelected(item)
    }

    /** shows this picture and stops running; null keeps the picture shown */
    fun selectItem(item: MJPEGInfoItemBean?) {
        stopPlay()
        // The bean defines no equals, so indexOf matches only the same instance; an item not in
        // the list stops play and leaves the picture as it is.
        val position = items.indexOf(item)
        if (position >= 0) show(position)
    }

    fun startPlay() {
        // Prevents a second Runnable from being posted, which would double the speed.
        if (isPlaying || items.isEmpty()) return
        isPlaying = true
        postDelayed(next, interval())
    }

    fun stopPlay() {
        isPlaying = false
        removeCallbacks(next)
    }
}
