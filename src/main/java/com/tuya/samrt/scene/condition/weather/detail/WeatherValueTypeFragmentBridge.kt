/*
 * Declares one method taking a motion event and an optional view, returning Boolean.
 */
package com.tuya.samrt.scene.condition.weather.detail

import android.view.MotionEvent
import android.view.View

/**
 * 供宿主 Activity 转发触摸事件的桥接接口。
 */
interface WeatherValueTypeFragmentBridge {
    fun dispatchTouchFromActivity(ev: MotionEvent, v: View?): Boolean
}
