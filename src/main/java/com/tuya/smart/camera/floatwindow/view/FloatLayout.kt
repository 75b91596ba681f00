/*
 * Builds a 16:9 overlay window sized from the real display and places it at the bottom-right. The
 * user can drag it, and each move is clamped to padded screen bounds. The init block sets a black
 * background and computes the window params, which addToWindow and removeFromWindow then use with
 * the WindowManager. A gesture is intercepted only once a move exceeds the touch slop, so children
 * still receive taps. After that, onTouchEvent turns the raw pointer position minus the down
 * offset into window coordinates through updateViewLayout.
 */
package com.tuya.smart.camera.floatwindow.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.FrameLayout

import com.tuya.smart.camera.floatwindow.R
import com.tuya.smart.camera.utils.chaos.DensityUtil

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Draggable overlay window layout, kept inside the screen bounds minus padding.
 */
class FloatLayout(context: Context) : FrameLayout(context) {

    /**
     * These are pixel margins between the window and the screen edges. Both the initial placement
     * and the drag clamping use them.
     */
    private val mPaddingHorizontal = DensityUtil.dip2px(15f)
    private val mPaddingVertical = DensityUtil.dip2px(60f)

    private var mWindowManager: WindowManager? = null

    private var mParams: WindowManager.LayoutParams? = null

    private var mStatusBarHeight = 0

    private var mScreenWidth = 0
    private var mScreenHeight = 0

    /**
     * These are set on ACTION_DOWN. The raw values feed the slop check, and the local offsets keep
     * the window from jumping under the finger.
     */
    private var mDownRawX = 0
    private var mDownRawY = 0
    private var mDownX = 0
    private var mDownY = 0

    /**
     * Returns 0 when the platform dimen is not found.
     */
    private fun getStatusBarHeight(context: Context): Int {
        var result = 0
        val resourceId = context.resources
                .getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    private fun initWindow() {
        mWindowManager =
                getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val params = WindowManager.LayoutParams()
        mParams = params
        // From Android O overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_SYSTEM_ALERT.
        @SuppressLint("InlinedApi") val type =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }
        params.type = type
        params.format = PixelFormat.TRANSLUCENT
        // FLAG_NOT_FOCUSABLE sends key input to the windows behind the overlay.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        params.windowAnimations = R.style.FloatWindowAnimation
        // Default top and left
        params.gravity = Gravity.START or Gravity.TOP

        mStatusBarHeight = getStatusBarHeight(context)
        val dm = DisplayMetrics()
        // If the window manager is null, the metrics stay zero, and updateViewLayout then skips
        // clamping.
        mWindowManager?.defaultDisplay?.getRealMetrics(dm)
        mScreenWidth = dm.widthPixels
        mScreenHeight = dm.heightPixels

        // Example: a 1080x2340 screen at density 3 gives 45px and 180px paddings. Width is 540 -
        // 90 = 450, and height is 450*9/16 = 253 by integer division.
        val width = (mScreenWidth / 2)  - mPaddingHorizontal * 2
        val height = width * 9 / 16

        params.width = width
        params.height = height
        // Continuing the example with a 72px status bar: x is 1080 - 450 - 45 = 585, and y is 2340
        // - 72 - 253 - 180 = 1835.
        params.x = mScreenWidth - width - mPaddingHorizontal
        params.y = mScreenHeight - mStatusBarHeight - height - mPaddingVertical
    }

    private fun updateViewLayout(x: Int, y: Int) {
        if (mParams == null) return
        val params = mParams!!
        var newX = x
        var newY = y
        if (mScreenWidth > 0) {
            // x is clamped to [padding, screen width - padding - width]. Since min wraps max, the
            // upper bound wins if the span is too narrow. In the example, -20 becomes 45 and 900
            // becomes 585.
            newX = min(mScreenWidth - mPaddingHorizontal - params.width, max(mPaddingHorizontal, x))
        }
        if (mScreenHeight > 0) {
            // y is clamped to [vertical padding - status bar, screen height - status bar -
            // vertical padding - height].
            newY = min(mScreenHeight - mStatusBarHeight - mPaddingVertical - params.height, max(mPaddingVertical - mStatusBarHeight, y))
        }
        params.x = newX
        params.y = newY
        mWindowManager?.updateViewLayout(this, params)
    }

    /**
     * On KitKat and later this returns false if the view is already attached. Any exception thrown
     * by addView gives false.
     */
    fun addToWindow(): Boolean {
        return if(mWindowManager != null){
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (!isAttachedToWindow) {
                        mWindowManager?.addView(this, mParams)
                        return true
                    }
                    return false
                } else {
                    if (parent == null) {
                        mWindowManager?.addView(this, mParams)
                        return true
                    }
                }
                true
            }catch (e:Exception){
                false
            }
        }else{
            false
        }
    }

    /**
     * On KitKat and later this returns true only when an attached view was actually removed.
     */
    fun removeFromWindow(): Boolean {
        return if(mWindowManager != null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (isAttachedToWindow) {
                    mWindowManager?.removeViewImmediate(this)
                    return true
                }
            } else {
                return try {
                    if (parent != null) {
                        mWindowManager?.removeViewImmediate(this)
                        return true
                    }
                    true
                }catch (e:Exception){
                    false
                }
            }
            false
        }else{
            false
        }
    }

    /**
     * Returning true on a move takes the gesture from the children, so later events reach
     * onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var shieldTouchEvent = false
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mDownRawX = ev.rawX.toInt()
                mDownRawY = ev.rawY.toInt()
                mDownX = ev.x.toInt()
                // The stored local y includes the status bar height, and onTouchEvent subtracts it
                // from the raw y.
                mDownY = ev.y.toInt() + getStatusBarHeight(context)
            }
            MotionEvent.ACTION_MOVE -> {
                // Take over the gesture once it moves beyond the touch slop
                val xDistance = abs(ev.rawX - mDownRawX)
                val yDistance = abs(ev.rawY - mDownRawY)
                val scaleTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
                if (xDistance > scaleTouchSlop || yDistance > scaleTouchSlop) {
                    shieldTouchEvent = true
                }
            }
        }
        return shieldTouchEvent
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Example: a down at local (100, 50) with a 72px status bar stores (100, 122). A move to
        // raw (700, 1500) then requests (600, 1378) before clamping.
        if (event.action == MotionEvent.ACTION_MOVE) {
            updateViewLayout(
                    event.rawX.toInt() - mDownX,
                    event.rawY.toInt() - mDownY
            )
        }
        return super.onTouchEvent(event)
    }

    /**
     * Kotlin runs initializers in declaration order, so the paddings and zeroed fields are set
     * before initWindow fills them.
     */
    init {
        setBackgroundColor(Color.BLACK)
        initWindow()
    }
}
