/*
 * Connects the home page to device, group, Bluetooth and permission events by relaying each one to
 * named logic blocks or to a data refresh. In onCreate it registers six relay blocks with the
 * common logic service, installs device and group mappers in FamilyHomeDataManager, and registers
 * a local Bluetooth receiver, a device-service listener and a permission callback. onDestroy
 * unregisters the receiver, listener and callback and clears the mappers. Device and group events
 * become Bundles passed by name to executeBlock, where the blocks from onCreate pick them up.
 * Bluetooth changes re-run the home data analysis, and two permission request codes are forwarded
 * onward.
 */
package com.tuya.smart.homepage.common.block.common.device

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.api.log
import com.tuya.smart.homepage.common.block.common.data.CommonBundleBlock
import com.tuya.smart.homepage.common.block.common.data.CommonIntBlock
import com.tuya.smart.homepage.common.block.common.data.CommonLongBlock
import com.tuya.smart.homepage.common.block.common.data.CommonStringBlock
import com.tuya.smart.homepage.common.block.inner.BlueAndLocationPermissionResultBlock
import com.tuya.smart.homepage.device.list.client.api.TuyaDeviceListBizClient
import com.tuya.smart.homepage.device.list.model.IUIDataHub
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.tuya.smart.homepage.trigger.api.listener.PermissionResultCallback
import com.tuya.smart.homepage.utils.ConfigUtil
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.utils.BLEUtil

/**
 * Registered under the name "home_device"; its work happens in the lifecycle callbacks, since run
 * is empty.
 */
class HomeDeviceBlock(private val activity: FragmentActivity) : BaseLogicBlock(
    activity, "home_device"
) {
    private val tag = HomeDeviceBlock::class.java.simpleName!!
    /**
     * Compared against the "state" extra of the Bluetooth broadcast to tell on from off.
     */
    private val ble_open = BluetoothAdapter.STATE_ON
    private val ble_close = BluetoothAdapter.STATE_OFF
    /**
     * Resolved on first use in onCreate and shared by the DeviceMapper and GroupMapper built
     * there.
     */
    private val hub: IUIDataHub by lazy {
        TuyaDeviceListBizClient.getManager(
            MicroContext.getApplication()
        ).deviceListUseCase.getUIDataHub()
    }

    /**
     * Lazy so the same instance is both registered in onCreate and unregistered in onDestroy.
     */
    private val callback by lazy {
        object : PermissionResultCallback(activity) {
            override fun onRequestPermissionsResult(
                activity: FragmentActivity,
                requestCode: Int,
                permissions: Array<out String>,
                grantResults: IntArray
            ) {
                L.d(
                    "HomeDeviceBlock",
                    "onRequestPermissionsResult" + requestCode + "," + (grantResults.size != 0)
                )
                // An empty grantResults means the request was cancelled, so nothing is forwarded.
                if (grantResults.size != 0) {
                    when (requestCode) {
                        // Only the two home-refresh request codes are relayed; any other code is
                        // dropped. The receiving block reads the code back from the "requestCode"
                        // key.
                        BlueAndLocationPermissionResultBlock.HOME_REFRESH_REQUST_LOCATION_PERMISSION_CODE,
                        BlueAndLocationPermissionResultBlock.HOME_REFRESH_REQUST_BLUE_PERMISSION_CODE -> {
                            val bundle = Bundle()
                            bundle.putInt("requestCode", requestCode)
                            // Uses the cached service; if it was null at first lookup, the result
                            // is silently dropped.
                            mAbsHomeCommonLogicService?.executeBlock(
                                "ble_and_location_permission_result",
                                bundle
                            )
                        }
                    }
                }
            }

            /**
             * Three-argument form delegates to the four-argument one, supplying this block's
             * activity.
             */
            override fun onRequestPermissionsResult(
                requestCode: Int,
                permissions: Array<out String>,
                grantResults: IntArray
            ) {
                onRequestPermissionsResult(
                    this@HomeDeviceBlock.activity,
                    requestCode,
                    permissions,
                    grantResults
                )
            }
        }
    }

    private val bleReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A missing intent or extra yields 0, which matches neither STATE_ON nor
                // STATE_OFF, so such broadcasts cause no refresh.
                val state = intent?.getIntExtra("state", 0) ?: 0
                L.d(tag, "bluetooth state change:$state")
                // The refresh only happens when the broadcast agrees with the current check. For
                // example, an ON broadcast on a device that ConfigUtil marks as not supporting BLE
                // makes isBLEEnabled false, so no refresh runs.
                if (state == ble_open) {
                    if (isBLEEnabled())
                        updateBleStatus()
                } else if (state == ble_close) {
                    if (!isBLEEnabled())
                        updateBleStatus()
                }
            }
        }
    }

    /**
     * True only when the app config allows BLE and the adapter is currently enabled.
     */
    private fun isBLEEnabled(): Boolean {
        return ConfigUtil.hasSupportBLE(activity) && BLEUtil.checkBLEEnabled(activity)
    }

    /**
     * Each callback looks up the common logic service afresh, unlike the cached field below. If
     * the service is absent, the event is dropped. Bundle keys "id" and "name" must match what the
     * blocks added in onCreate read.
     */
    private val deviceListener by lazy {
        object : OnDeviceServiceListener {
            override fun onDeviceNameChanged(devId: String?, newName: String?) {
                log(tag, "onDeviceNameChanged => $devId,$newName")
                val service =
                    MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
                        AbsHomeCommonLogicService::class.java.name
                    )
                if (service != null) {
                    val bundle = Bundle()
                    bundle.putString("id", devId)
                    bundle.putString("name", newName)
                    service.executeBlock("home_device_name_change", bundle)
                }
            }

            override fun onDeviceRemoved(devId: String?) {
                log(tag, "onDeviceRemoved => $devId")
                val service =
                    MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
                        AbsHomeCommonLogicService::class.java.name
                    )
                if (service != null) {
                    val bundle = Bundle()
                    bundle.putString("id", devId)
                    service.executeBlock("home_device_remove", bundle)
                }
            }

            /**
             * Neither the added ids nor roomRelationChanged is passed on; the block receives a
             * null bundle.
             */
            override fun onDevicesAdd(devicesIds: MutableList<String>?, roomRelationChanged: Boolean) {
                log(tag, "onDevicesAdd")
                val service =
                    MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
                        AbsHomeCommonLogicService::class.java.name
                    )
                if (service != null) {
                    service.executeBlock("home_device_add", null)
                }
            }

            /**
             * The group id is put as a Long to match the CommonLongBlock registered for
             * "home_group_add".
             */
            override fun onGroupAdd(id: Long) {
                log(tag, "onGroupAdd => $id")
                val service =
                    MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
                        AbsHomeCommonLogicService::class.java.name
                    )
                if (service != null) {
                    val bundle = Bundle()
                    bundle.putLong("id", id)
                    service.executeBlock("home_group_add", bundle)
                }
            }

            override fun onGroupDissolved(id: Long) {
                log(tag, "onGroupDissolved => $id")
                val service =
                    MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
                        AbsHomeCommonLogicService::class.java.name
                    )
                if (service != null) {
                    val bundle = Bundle()
                    bundle.putLong("id", id)
                    service.executeBlock("home_group_dissolved", bundle)
                }
            }

            override fun onGroupNameChanged(id: Long, newName: String?) {
                log(tag, "onGroupNameChanged => $id,$newName")
                val service =
                    MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
                        AbsHomeCommonLogicService::class.java.name
                    )
                if (service != null) {
                    val bundle = Bundle()
                    bundle.putLong("id", id)
                    bundle.putString("name", newName)
                    service.executeBlock("home_group_name_change", bundle)
                }
            }

            /**
             * The three share callbacks only log; no block is executed for them.
             */
            override fun onShareDeviceChanged(deviceBeans: MutableList<DeviceBean>?) {
                log(tag, "onShareDeviceChanged")
            }

            override fun onShareFamilyRemoved() {
                log(tag, "onShareFamilyRemoved")
            }

            override fun onShareGroupChanged(groupBeans: MutableList<GroupBean>?) {
                log(tag, "onShareGroupChanged")
            }
        }
    }

    /**
     * lazy caches whatever the first lookup returns, including null, so a service registered later
     * is not picked up here.
     */
    private val mAbsHomeCommonLogicService by lazy {
        MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
            AbsHomeCommonLogicService::class.java.name
        )
    }

    override fun run(data: Bundle?) {
    }

    /**
     * Relay blocks are added before the listeners are registered, so events arriving right after
     * registration find a block to receive them.
     */
    override fun onCreate(owner: LifecycleOwner) {
        val service =
            MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
                AbsHomeCommonLogicService::class.java.name
            )
        if (service != null) {
            // Registered as an int block, although the device-add callback sends a null bundle.
            service.addLogic(CommonIntBlock(owner, "home_device_add"))
            // The "id" key names the value these blocks read, matching the key put by
            // deviceListener: a String for devices and a Long for groups.
            service.addLogic(CommonStringBlock(owner, "home_device_remove", "id"))
            service.addLogic(CommonLongBlock(owner, "home_group_add", "id"))
            service.addLogic(CommonLongBlock(owner, "home_group_dissolved", "id"))
            // Name-change events carry both "id" and "name", so they take the whole Bundle.
            service.addLogic(CommonBundleBlock(owner, "home_device_name_change"))
            service.addLogic(CommonBundleBlock(owner, "home_group_name_change"))
        }

        // The operation bridge is set on the DeviceMapper before it is handed to the data manager.
        FamilyHomeDataManager.getInstance().setDataMapperListener(DeviceMapper(hub).apply {
            operationBridge = DeviceOperationBridge(activity)
        }, GroupMapper(hub))

        // Listens on the app-local broadcast bus for this action, not for the system Bluetooth
        // broadcast.
        LocalBroadcastManager.getInstance(activity).registerReceiver(
            bleReceiver,
            IntentFilter("com.tuya.smart.bluetooth.received")
        )
        val deviceService =
            MicroContext.findServiceByInterface<AbsDeviceService>(AbsDeviceService::class.java.name)
        if (deviceService != null) {
            deviceService.registerDeviceServiceListener(deviceListener)
        }
        val triggerService =
            MicroContext.findServiceByInterface<AbsHomepageTriggerService>(
                AbsHomepageTriggerService::class.java.name
            )
        if (triggerService != null) {
            triggerService.registerRequestPermissionsResultCallback(callback)
        }
    }

    /**
     * Reverses onCreate's registrations using the same lazy instances. The relay blocks added to
     * the logic service are not removed here.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(bleReceiver)
        val deviceService =
            MicroContext.findServiceByInterface<AbsDeviceService>(AbsDeviceService::class.java.name)
        if (deviceService != null) {
            deviceService.unregisterDeviceServiceListener(deviceListener)
        }
        // Passing nulls detaches both mappers that onCreate installed.
        FamilyHomeDataManager.getInstance().setDataMapperListener(null, null)

        val triggerService =
            MicroContext.findServiceByInterface<AbsHomepageTriggerService>(
                AbsHomepageTriggerService::class.java.name
            )
        if (triggerService != null) {
            triggerService.unregisterRequestPermissionsResultCallback(callback)
        }
    }

    /**
     * Re-runs the home data analysis with no input and an empty completion callback, so mappers
     * can reflect the new Bluetooth state.
     */
    fun updateBleStatus() {
        FamilyHomeDataManager.getInstance().analysisData(null) { }
    }
}
