/*
 * Implements the scene home service. It lazily creates and caches one dashboard fragment and one
 * view-pager fragment, passes tab enter/leave and recommend-refresh calls to them, and drops both
 * on destroy. Any of these calls made before the matching provider method does nothing, because
 * the cached fragment is still null. Clearing the edit scene runs on an application-wide coroutine
 * scope that is fetched through a Hilt entry point.
 */
package com.tuya.smart.scene.home.service

import android.content.Context
import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.scene.business.service.SceneHomeService
import com.tuya.smart.scene.core.di.ApplicationScope
import com.tuya.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.tuya.smart.scene.home.dashboard.SceneDashboardFragment
import com.tuya.smart.scene.home.device.DeviceScenesActivity
import com.tuya.smart.scene.home.tab.SceneViewPagerFragment
import com.tuya.smart.tymodule_annotation.TYService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@TYService("com.tuya.smart.scene.business.service.SceneHomeService")
class HomeServiceImpl : SceneHomeService() {

    /**
     * Both fields are null until their provider method runs, and null again after onDestroy.
     */
    private var sceneDashboardFragment: SceneDashboardFragment? = null
    private var sceneViewPagerFragment: SceneViewPagerFragment? = null

    override fun onDestroy() {
        super.onDestroy()
        // Destroys each cached fragment directly and clears the reference, so the next provider
        // call builds a new instance.
        sceneDashboardFragment?.onDestroy()
        sceneDashboardFragment = null
        sceneViewPagerFragment?.onDestroy()
        sceneViewPagerFragment = null
    }

    override fun onTabEnter() {
        sceneViewPagerFragment?.onTabEnter()
    }

    override fun onTabLeave() {
        sceneViewPagerFragment?.onTabLeave()
    }

    override fun providerSceneDashboardFragment(): Fragment? {
        if (sceneDashboardFragment == null) {
            sceneDashboardFragment = SceneDashboardFragment.newInstance()
        }
        return sceneDashboardFragment
    }

    override fun providerSceneHomeFragment(): Fragment? {
        if (sceneViewPagerFragment == null) {
            sceneViewPagerFragment = SceneViewPagerFragment.newInstance()
        }
        return sceneViewPagerFragment
    }

    override fun updateFragment(fragment: Fragment?) {
        L.v(TAG, "updateFragment, fragment: " + fragment.toString())
        // Only a SceneViewPagerFragment replaces the cache, so later tab callbacks reach the new
        // instance. Any other value, including null or a dashboard fragment, is logged and
        // ignored.
        when (fragment) {
            is SceneViewPagerFragment -> sceneViewPagerFragment = fragment
            else -> {}
        }
    }

    override fun refreshDashboardRecommend() {
        sceneDashboardFragment?.refreshRecommendData()
    }

    override fun clearCurEditScene(context: Context) {
        // Pulls the use case and the ApplicationScope-qualified scope from the singleton component
        // through the application context. The launch is tied to that scope rather than to any
        // screen.
        val point =
            EntryPointAccessors.fromApplication(context, RouterEntryPoint::class.java)
        point.getApplicationScope().launch {
            point.getClearEditSceneUseCase().invoke(Unit)
        }
    }

    override fun launchDeviceScenesActivity(context: Context, deviceId: String?, groupId: String?) {
        DeviceScenesActivity.launchDeviceScenes(context, deviceId, groupId)
    }

    companion object {
        private const val TAG = "SceneHomeServiceImpl"
    }

    /**
     * Exposes singleton-component bindings to this class. The qualifier on the scope getter
     * selects the ApplicationScope CoroutineScope binding.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RouterEntryPoint {
        fun getClearEditSceneUseCase(): ClearEditSceneUseCase

        @ApplicationScope
        fun getApplicationScope(): CoroutineScope
    }
}
