/*
 * A frame layout that holds one FloatMonitor. Every constructor adds it as a child filling the
 * bounds. The monitor is exposed untyped, and pause and resume are forwarded to it.
 */
package com.tuya.smart.camera.floatwindow.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class FloatCameraView : FrameLayout {

    private var mMonitor = FloatMonitor(context)

    constructor(context: Context) : super(context){
        mMonitor?.setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(mMonitor)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        mMonitor?.setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(mMonitor)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr){
        mMonitor?.setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(mMonitor)
    }

    /**
     * This returns the same instance that was added as the child, typed Any? so callers do not see
     * its concrete class.
     */
    val monitor:Any?
        get() = mMonitor

    fun onPause(){
        mMonitor?.onPause()
    }

    fun onResume(){
        mMonitor?.onResume()
    }
}
