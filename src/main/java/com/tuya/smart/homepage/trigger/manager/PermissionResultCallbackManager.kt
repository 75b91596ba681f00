/*
 * Keeps a process-wide, duplicate-free list of permission-result callbacks. Register adds a
 * callback only if no equal one is present, and unregister removes it. getHasCallback lets a
 * caller skip dispatch when the list is empty.
 */
package com.tuya.smart.homepage.trigger.manager

import androidx.core.app.ActivityCompat

class PermissionResultCallbackManager private constructor() {

    private val permissionResultCallbacks = arrayListOf<ActivityCompat.OnRequestPermissionsResultCallback>()

    fun registerRequestPermissionsResultCallback(listener: ActivityCompat.OnRequestPermissionsResultCallback) {
        if (!permissionResultCallbacks.contains(listener)) {
            permissionResultCallbacks.add(listener)
        }
    }

    fun unregisterRequestPermissionsResultCallback(listener: ActivityCompat.OnRequestPermissionsResultCallback) {
        if (permissionResultCallbacks.contains(listener)) {
            permissionResultCallbacks.remove(listener)
        }
    }

    fun getHasCallback(): Boolean {
        return permissionResultCallbacks.isNotEmpty()
    }

    /**
     * Returns the live backing list typed as read-only, so it reflects later register and
     * unregister calls.
     */
    fun getRequestPermissionsResultCallbackList(): List<ActivityCompat.OnRequestPermissionsResultCallback> {
        return permissionResultCallbacks
    }

    companion object Initializer {
        val INSTANCE by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PermissionResultCallbackManager()
        }
    }
}
