/*
 * Supplies empty versions of every DefaultLifecycleObserver callback, so open subclasses override
 * only the events they need. On its own it does nothing.
 */
package com.tuya.smart.homepage.simple

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

open class SimpleLifecycleWrapper : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }
}
