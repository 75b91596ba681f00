/*
 * Registration calls are forwarded to the matching manager singleton. Dispatch works per kind:
 * lifecycle steps become Filtrators from LifecycleListenerManager, tab and permission reports go
 * to copies of the managers' lists, and device updates run inside DevicesListenerManager's handle.
 * A listener that throws stops the listeners after it, since no dispatch here catches exceptions.
 */
package com.tuya.smart.homepage.trigger

import android.app.Activity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.tuya.smart.homepage.trigger.api.enums.FragmentLifecycleEnum
import com.tuya.smart.homepage.trigger.api.listener.DevicesListener
import com.tuya.smart.homepage.trigger.api.listener.DevicesListenerHandle
import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener
import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener
import com.tuya.smart.homepage.trigger.api.listener.PermissionResultCallback
import com.tuya.smart.homepage.trigger.manager.DevicesListenerManager
import com.tuya.smart.homepage.trigger.manager.LifecycleListenerManager
import com.tuya.smart.homepage.trigger.manager.PermissionResultCallbackManager
import com.tuya.smart.homepage.trigger.manager.TabChangedListenerManager
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * Keeps the listeners in the four trigger managers and passes each report on to copies of their
 * lists, so a listener may unregister itself while it is told.
 */
class HomepageTriggerServiceImpl : AbsHomepageTriggerService() {

    /**
     * Registration state lives only in the managers, not in this class, so every instance of the
     * service shares the same listeners.
     */
    override fun registerLifecycleListener(listener: ILifecycleListener) {
        LifecycleListenerManager.INSTANCE.registerLifecycleListener(listener)
    }

    override fun unregisterLifecycleListener(listener: ILifecycleListener) {
        LifecycleListenerManager.INSTANCE.unregisterLifecycleListener(listener)
    }

    override fun registerTabChangedListener(listener: ITabChangedListener) {
        TabChangedListenerManager.INSTANCE.registerTabChangedListener(listener)
    }

    override fun unregisterTabChangedListener(listener: ITabChangedListener) {
        TabChangedListenerManager.INSTANCE.unregisterTabChangedListener(listener)
    }

    /**
     * Accepts both plain callbacks and PermissionResultCallback subclasses;
     * onRequestPermissionsResult tells them apart.
     */
    override fun registerRequestPermissionsResultCallback(callback: ActivityCompat.OnRequestPermissionsResultCallback) {
        PermissionResultCallbackManager.INSTANCE.registerRequestPermissionsResultCallback(callback)
    }

    override fun unregisterRequestPermissionsResultCallback(callback: ActivityCompat.OnRequestPermissionsResultCallback) {
        PermissionResultCallbackManager.INSTANCE.unregisterRequestPermissionsResultCallback(callback)
    }

    override fun registerDevicesListener(listener: DevicesListener) {
        DevicesListenerManager.INSTANCE.registerDevicesListener(listener)
    }

    override fun unregisterDevicesListener(listener: DevicesListener) {
        DevicesListenerManager.INSTANCE.unregisterDevicesListener(listener)
    }

    override fun onFragmentLifecycle(activity: Activity, fragment: Fragment, trigger: FragmentLifecycleEnum) {
        // Each Filtrator from toFiltrators is run in order; DefaultFiltrator, for one, calls the
        // single ILifecycleListener method matching trigger.
        LifecycleListenerManager.INSTANCE.toFiltrators(activity, fragment, trigger).forEach { it.filter() }
    }

    override fun onTabEnter(activity: Activity?) {
        // The copy lets a listener unregister during the loop without disturbing it; one
        // registered mid-loop is first called on the next report.
        ArrayList(TabChangedListenerManager.INSTANCE.getTabChangedListenerList()).forEach { it.onTabEnter(activity) }
    }

    override fun onTabLeave(activity: Activity?) {
        ArrayList(TabChangedListenerManager.INSTANCE.getTabChangedListenerList()).forEach { it.onTabLeave(activity) }
    }

    /**
     * A callback bound to an activity hears only that activity's results; a plain callback hears
     * all of them.
     */
    override fun onRequestPermissionsResult(activity: FragmentActivity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        ArrayList(PermissionResultCallbackManager.INSTANCE.getRequestPermissionsResultCallbackList()).forEach {
            // Bound callbacks are matched by activity and get the four-argument call; for example,
            // one bound to activity A skips a result from activity B entirely.
            if (it is PermissionResultCallback) {
                if (it.activity == activity) {
                    it.onRequestPermissionsResult(activity, requestCode, permissions, grantResults)
                }
            } else {
                // Plain callbacks get every result through the standard three-argument method,
                // with no activity.
                it.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    override fun onDevicesUpdate(devices: List<DeviceBean>) {
        // The listeners run inside the handle, so they are called while the manager holds its
        // lock.
        DevicesListenerManager.INSTANCE.handleDevicesListenerList(object : DevicesListenerHandle {
            override fun handleDevicesListener(listeners: List<DevicesListener>) {
                // Every listener gets the same devices list; the copy keeps iteration steady if a
                // listener unregisters.
                ArrayList(listeners).forEach { it.onDevicesUpdate(devices) }
            }
        })
    }
}
