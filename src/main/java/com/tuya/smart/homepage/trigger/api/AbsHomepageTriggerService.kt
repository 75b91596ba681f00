/*
 * Listeners call the register and unregister pairs; the host calls the report methods, one per
 * kind of event, and each kind has its own listener type.
 */
package com.tuya.smart.homepage.trigger.api

import android.app.Activity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tuya.smart.api.service.MicroService
import com.tuya.smart.homepage.trigger.api.listener.DevicesListener
import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener
import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * The home page's triggers: the host fragment reports its lifecycle, tab changes, permission
 * results and loaded devices here, and the service passes them on to the registered listeners.
 */
abstract class AbsHomepageTriggerService : MicroService() {

    /**
     * Lifecycle listeners hear onFragmentLifecycle; tab listeners, registered below, hear
     * onTabEnter and onTabLeave.
     */
    abstract fun registerLifecycleListener(listener: ILifecycleListener)

    abstract fun unregisterLifecycleListener(listener: ILifecycleListener)

    abstract fun registerTabChangedListener(listener: ITabChangedListener)

    abstract fun unregisterTabChangedListener(listener: ITabChangedListener)

    /**
     * Takes any OnRequestPermissionsResultCallback; a PermissionResultCallback subclass is treated
     * as bound to its own activity.
     */
    abstract fun registerRequestPermissionsResultCallback(callback: ActivityCompat.OnRequestPermissionsResultCallback)

    abstract fun unregisterRequestPermissionsResultCallback(callback: ActivityCompat.OnRequestPermissionsResultCallback)

    abstract fun registerDevicesListener(listener: DevicesListener)

    abstract fun unregisterDevicesListener(listener: DevicesListener)

    /**
     * trigger picks which of the three ILifecycleListener methods each listener receives.
     */
    abstract fun onFragmentLifecycle(activity: Activity, fragment: Fragment, trigger: com.tuya.smart.homepage.trigger.api.enums.FragmentLifecycleEnum)

    /**
     * activity may be null here and is passed on as is.
     */
    abstract fun onTabEnter(activity: Activity?)

    abstract fun onTabLeave(activity: Activity?)

    /**
     * The host passes its activity so activity-bound callbacks can be matched.
     */
    abstract fun onRequestPermissionsResult(activity: FragmentActivity, requestCode: Int, permissions: Array<String>, grantResults: IntArray)

    abstract fun onDevicesUpdate(devices: List<DeviceBean>)
}
