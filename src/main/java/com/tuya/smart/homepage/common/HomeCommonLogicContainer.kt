/*
 * Ties the home page logic blocks to the home activity's lifecycle. On construction it attaches
 * itself to the shared HomePageLogicManager and subscribes to the activity lifecycle and the SDK
 * event bus. onCreate registers the blocks and arms a one-off delayed home data run, onStart fires
 * every auto-start type, a restored network fires them again while started, and onDestroy undoes
 * each of these registrations.
 */
package com.tuya.smart.homepage.common

import android.app.Activity
import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.android.base.event.NetWorkStatusEventModel
import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.api.log
import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.tuya.smart.homepage.trigger.api.impl.DefaultLifecycleListener
import com.tuya.smart.sdk.TuyaSdk

class HomeCommonLogicContainer(private val activity: FragmentActivity, internal val eventManager: HomePageLogicManager) : SimpleLifecycleWrapper(),LogicContainer {

    internal val TAG = HomeCommonLogicContainer::class.java.simpleName

    /**
     * Event types fired on every start; addAutoStart and removeFromAutoStart change this
     * container's list only.
     */
    private val autoStartLogic by lazy {
        arrayListOf("config", "device_limit", "privacy_and_logoff")
    }

    override fun addAutoStart(type: String) {
        autoStartLogic.add(type)
    }

    override fun removeFromAutoStart(type: String) {
        log(TAG, "removeFromAutoStart => $type")
        autoStartLogic.remove(type)
    }

    init {
        eventManager.attachContainer(this)
        activity.lifecycle.addObserver(this)
        TuyaSdk.getEventBus().register(this)
    }

    private var resumeTask: Runnable? = null
    /**
     * A Handler built without arguments binds to the looper of the thread that first reads this
     * property.
     */
    internal val handler by lazy {
        Handler()
    }
    private var started = false
    internal val homeDataRunner:Runnable by lazy {
        HomeDataRunner(this)
    }

    private val listener by lazy {
        object : DefaultLifecycleListener() {
            /**
             * Once a fragment resumes, the pending delayed home data run is cancelled.
             */
            override fun onFragmentOnResume(activity: Activity, fragment: Fragment) {
                log(TAG, "remove home_data auto start runner")
                handler.removeCallbacks(homeDataRunner)
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        HomePageCommonLogicRegistry(activity, this)
        // resumeTask runs on the first onResume only, because onResume clears it afterwards; it
        // schedules homeDataRunner 2000 ms later.
        resumeTask = Runnable {
            handler.postDelayed(homeDataRunner, 2*1000)
        }
        MicroContext.findServiceByInterface<AbsHomepageTriggerService>(AbsHomepageTriggerService::class.java.name)
            ?.registerLifecycleListener(listener)
    }

    override fun onResume(owner: LifecycleOwner) {
        eventManager.resume()
        resumeTask?.run()
        resumeTask = null
    }

    override fun onStart(owner: LifecycleOwner) {
        autoStartLogic.forEach {
            log(TAG, "start task => $it")
            eventManager.fire(it)
        }
        started = true
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
    }

    fun onEvent(eventModel: NetWorkStatusEventModel) {
        // Ignored while stopped, so a network change in the background fires nothing; the next
        // onStart fires the tasks anyway.
        if (eventModel.isAvailable && started) {
            log(TAG, "network restored, start remain tasks")
            autoStartLogic.forEach {
                eventManager.fire(it)
            }
        }
    }


    override fun onDestroy(owner: LifecycleOwner) {
        // Cancels a still pending home data run before the manager is detached and destroyed.
        handler.removeCallbacks(homeDataRunner)
        eventManager.detachContainer()
        eventManager.destroy()
        activity.lifecycle.removeObserver(this)
        TuyaSdk.getEventBus().unregister(this)
        MicroContext.findServiceByInterface<AbsHomepageTriggerService>(AbsHomepageTriggerService::class.java.name)
            ?.unregisterLifecycleListener(listener)
    }
}
