/*
 * Asks the beacon manager to re-query the status of beacon devices that cached home data shows as
 * offline. run reads the home bean for the current family id from the repository's home cache. It
 * collects the ids of devices that are beacons and not online, and hands them to
 * queryDevicesStatus, which only logs the outcome. The family id comes from a lazily created
 * SimpleFamilyIdLogic. A missing repository, cache, home bean, plugin or manager ends the run
 * quietly.
 */
package com.tuya.smart.homepage.common.block.inner

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.android.ble.ITuyaBeaconManager
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.repo.provider.RepoFactory
import com.tuya.smart.homepage.simple.SimpleFamilyIdLogic
import com.tuya.smart.interior.api.ITuyaBlePlugin
import com.tuya.smart.sdk.api.IResultCallback

class BeaconStatusUpdateBlock(private val lifecycleOwner: LifecycleOwner): BaseLogicBlock(lifecycleOwner, "home_update_beacon_status") {

    /**
     * Created on the first run, and addListener is called only then. Later runs reuse the same
     * instance and read its current familyId.
     */
    private val familyId by lazy {
        SimpleFamilyIdLogic(lifecycleOwner, null).apply { addListener() }
    }

    override fun run(bundle: Bundle?) {
        val repo = RepoFactory.factoryDeviceCore() ?: return
        val homeCacheDataInstance: ITuyaHomeDataManager = repo.homeCacheDataInstance ?: return

        //更新蓝牙状态
        val homeBean: HomeBean = homeCacheDataInstance.getHomeBean(familyId.familyId)?: return

        // Copies the cached device list, so the loop iterates over a snapshot rather than the
        // cache's own list.
        val deviceList = ArrayList(homeBean.deviceList)
        if (deviceList.isEmpty()) {
            return
        }
        val beaconofflineIds = ArrayList<String>()
        for (deviceBean in deviceList) {
            // Only offline beacons are collected. For example, one online beacon, one offline
            // beacon and one non-beacon device yield a single id.
            if (deviceBean.isBeacon() && !deviceBean.isOnline) {
                beaconofflineIds.add(deviceBean.devId)
            }
        }
        L.d("BeaconStatusUpdateBlock", "beaconofflineIds " + beaconofflineIds.size)
        if (!beaconofflineIds.isEmpty()) {
            var beaconManager: ITuyaBeaconManager? = null
            // If the plugin lookup returns null, beaconManager stays null and the safe call below
            // skips the query.
            val plugin: ITuyaBlePlugin? = PluginManager.service(ITuyaBlePlugin::class.java)
            if (plugin != null) {
                beaconManager = plugin.tuyaBeaconManager
            }
            // The query result is not applied here; both callbacks only write a debug log.
            beaconManager?.queryDevicesStatus(beaconofflineIds, object : IResultCallback{
                override fun onError(code: String?, error: String?) {
                    L.d("BeaconStatusUpdateBlock", "queryDevicesStatus onError:" + error)
                }

                override fun onSuccess() {
                    L.d("BeaconStatusUpdateBlock", "queryDevicesStatus onSuccess")
                }

            })
        }
    }

}
