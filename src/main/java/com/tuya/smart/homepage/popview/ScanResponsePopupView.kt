/*
 * Device discovery popup tied to the discovery activity's class name. If it was queued while
 * another popup was showing, a request to show starts an auto scan and declines. Otherwise it pops
 * the discover manager's response view while the home fragment is a visible container.
 */
package com.tuya.smart.homepage.popview

import androidx.fragment.app.Fragment
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorManager
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.VisibleContainer

internal class ScanResponsePopupView(fragment: Fragment,
                                     private val canShow: Boolean) : ActivityPopupView(fragment,
        "com.tuya.smart.activator.auto.ui.discover.activity.TyDeviceDiscoverActivity",
        canShow) {

    override fun isCanShow(): Boolean {
        val activity = activity.get()
        activity ?: return false

        if (!canShow) {
            // Runs the "start_auto_scan" block through the common logic service, if one is
            // registered, then returns false so that nothing is shown.
            val service: AbsHomeCommonLogicService? = MicroContext.findServiceByInterface(AbsHomeCommonLogicService::class.java.name)
            service?.executeBlock("start_auto_scan", null)
            L.d("SceneRecommend", "start scan")
            return false
        }
        val callback = callback ?: return false
        val fragment = fragment.get()
        // The callback and response view are set up only when the fragment reports itself visible;
        // the method returns true in either case.
        if (fragment is VisibleContainer && fragment.isContainerVisible()) {
            activity.application.registerActivityLifecycleCallbacks(callback)
            TuyaDeviceActivatorManager.getDiscoverManager().popResponseView(activity)
            L.d("SceneRecommend", "show response view")
        }
        return true
    }
}
