/*
 * Splits each event that androidx Lifecycle delivers to this observer into onAny followed by a
 * per-event hook. Implementers only need to be added as an observer.
 */
package com.tuya.smart.light.base.mvvm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A view model that follows its page's lifecycle: told of every event (onAny) and of each step.
 */
interface ViewModelLifecycle : LifecycleEventObserver {

    fun onAny(owner: LifecycleOwner, event: Lifecycle.Event)

    fun onCreate()

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // onAny runs first for every event, before the matching hook.
        onAny(source, event)
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {}
        }
    }
}
