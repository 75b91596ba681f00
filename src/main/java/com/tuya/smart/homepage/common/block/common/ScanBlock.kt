/*
 * Decides whether home device discovery may start and schedules it. run checks its gates in order:
 * discovery enabled in PackConfig (defaulting to a resource flag) and not closed by the user
 * preference, family service present, user is admin of the current home, and device count below
 * the limit. scan turns the bundle's comma-separated "type" into scanTypes and posts runner two
 * seconds later, replacing any pending post, so calls within that window collapse into the last
 * one. onDestroy cancels the pending post, drops the limit observer and stops discovery.
 */
package com.tuya.smart.homepage.common.block.common

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.activator.config.api.IResponse
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorManager
import com.tuya.smart.android.ble.api.ScanType
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager
import com.tuya.smart.home.service.R
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock
import com.tuya.smart.homepage.repo.IHomePageDeviceCoreProxy
import com.tuya.smart.homepage.repo.provider.RepoFactory
import com.tuya.smart.homepage.simple.SimpleMaxAllowDeviceNumLogic
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.tuyapackconfig.PackConfig
import com.syteno.stencil.utils.PreferencesGlobalUtil

class ScanBlock(
    lifecycleOwner: LifecycleOwner,
    private val resources: Resources,
) : ObservableBaseLogicBlock<Boolean>(lifecycleOwner, "start_auto_scan") {
    internal val tag = ScanBlock::class.java.simpleName

    /**
     * Built with a null argument; the listener added in init is matched by removeObserver in
     * onDestroy.
     */
    private val deviceMaxAllowNum: SimpleMaxAllowDeviceNumLogic by lazy { SimpleMaxAllowDeviceNumLogic(null) }

    /**
     * Runs at construction, which forces the lazy limit logic to be created right away.
     */
    init {
        deviceMaxAllowNum.addMaxAllowNumChangeListener()
    }

    private val handler: Handler by lazy { Handler() }
    /**
     * Each onResponse call publishes true through dispatchDataChange; nothing in this block
     * publishes false.
     */
    internal val response: IResponse by lazy {
        object : IResponse {
            override fun onResponse() {
                dispatchDataChange(true)
            }

        }
    }

    /**
     * One Runnable instance is kept so that removeCallbacks in scan and onDestroy can find the
     * pending post.
     */
    private val runner: Runnable by lazy { ScanRunner(this) }

    /**
     * Cleared and refilled on every scan before runner is posted, so a rescheduled runner sees the
     * latest types.
     */
    internal val scanTypes: ArrayList<ScanType> by lazy { ArrayList<ScanType>() }

    private fun isAdmin(familyService: AbsFamilyService): Boolean {
        val currentId = familyService.currentHomeId
        // Home id 0 counts as no current home, so the user is not admin and run returns early.
        if (currentId == 0L) {
            return false
        }
        val repo = RepoFactory.factoryDeviceCore()
        val homeBean = repo?.homeCacheDataInstance?.getHomeBean(currentId)
        // A null repo, cache or home bean all yield false.
        return homeBean?.isAdmin == true
    }

    private fun isDeviceBelowMaxNum(familyService: AbsFamilyService): Boolean {
        val currentId = familyService.currentHomeId
        if (currentId == 0L) {
            return false
        }
        val repo: IHomePageDeviceCoreProxy? = RepoFactory.factoryDeviceCore()
        val instance: ITuyaHomeDataManager? = repo?.homeCacheDataInstance
        var list: List<DeviceBean>? = null
        // With no repo or cache the list stays null and size is 0, e.g. max 50 gives 0 < 50 =
        // true; a max of 0 gives false.
        if (repo != null && instance != null) {
            list = instance.getHomeDeviceList(currentId)
        }
        val size = list?.size ?: 0
        return size < deviceMaxAllowNum.maxAllowNum
    }

    private fun scan(bundle: Bundle?) {
        // "mesh,single" adds MESH then SINGLE; split does not trim, so " mesh" matches nothing,
        // and a missing type still schedules runner with an empty list.
        scanTypes.clear()
        val typeStr = bundle?.getString("type")
        typeStr?.let {
            val arr = it.split(",")
            for (s in arr) {
                when (s) {
                    "ty_beacon" -> {
                        scanTypes.add(ScanType.TY_BEACON)
                    }
                    "sig_mesh" -> {
                        scanTypes.add(ScanType.SIG_MESH)
                    }
                    "mesh" -> {
                        scanTypes.add(ScanType.MESH)
                    }
                    "single" -> {
                        scanTypes.add(ScanType.SINGLE)
                    }
                    "normal" -> {
                        scanTypes.add(ScanType.NORMAL)
                    }
                    "single_qr" -> {
                        scanTypes.add(ScanType.SINGLE_QR)
                    }
                }
            }
        }
        // Removing first keeps at most one pending post: a second call 1.5 s after the first
        // pushes the start to 2 s after the second.
        handler.removeCallbacks(runner)
        handler.postDelayed(runner, 2000)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        handler.removeCallbacks(runner)
        deviceMaxAllowNum.removeObserver()
        // stopScan is called whether or not a scan was started.
        TuyaDeviceActivatorManager.getDiscoverManager().stopScan()
    }

    override fun run(bundle: Bundle?) {
        L.d(tag, "receive start scan message")
        // Discovery runs only if the PackConfig flag is true and the "home_device_discover_close"
        // preference is false.
        if (!PackConfig.getBoolean(
                "is_open_home_device_discover",
                resources.getBoolean(R.bool.is_open_home_device_discover)
            )
            || PreferencesGlobalUtil.getBoolean("home_device_discover_close")
        ) {
            return
        }
        L.d(tag, "pre check ok")
        val familyService =
            MicroContext.findServiceByInterface(AbsFamilyService::class.java.name) as AbsFamilyService?
        if (familyService == null) {
            return
        }
        // Both checks re-read the current home, so switching homes changes the outcome on the next
        // message.
        if (!isAdmin(familyService) || !isDeviceBelowMaxNum(familyService)) {
            return
        }
        L.d(tag, "user check ok, start scan")
        scan(bundle)
    }

}
