/*
 * Hosts a DiscoverFragment that mirrors TyDeviceDiscoverManager's current scan results. It fills
 * the list once on create, refills it with the whole current list whenever a device is found or
 * updated, and removes that listener on destroy. Confirm tells the manager the devices are added,
 * opens the Bluetooth pairing page with them and the current Wi-Fi name, and closes. Cancel tells
 * the manager they are not added and closes.
 */
package com.tuya.smart.activator.auto.ui.discover.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.syteno.stencil.base.activity.BaseActivity
import com.tuya.smart.activator.auto.ui.R
import com.tuya.smart.activator.auto.ui.discover.fragment.NewDiscoverDeviceFragment
import com.tuya.smart.activator.auto.ui.discover.presenter.TyDeviceDiscoverManager
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.core.api.bean.TyActivatorScanFailureBean
import com.tuya.smart.activator.core.api.inter.TyActivatorScanCallback
import com.tuya.smart.activator.ui.kit.utils.AutoScanUIUtil
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi

/**
 * The pop-up of devices the background scan found (opened from the home page): "connect" pairs
 * them over Bluetooth, closing it leaves them.
 */
class TyDeviceDiscoverActivity : BaseActivity() {

    private lateinit var fragment: DiscoverFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_discover)
        fragment = DiscoverFragment()
        // commitNow attaches the fragment right away, so the list below is handed to a fragment
        // that is already in place.
        supportFragmentManager.beginTransaction().replace(R.id.fl_discover_container, fragment).commitNow()
        fragment.addItemList(TyDeviceDiscoverManager.getInstance().currentData)
        // Every change hands over the manager's whole current list, not just the changed device;
        // scan failures and the end of a scan are ignored.
        TyDeviceDiscoverManager.getInstance().registerDataChangedListener(object : TyActivatorScanCallback {
            override fun deviceFound(deviceBean: TyActivatorScanDeviceBean) {
                fragment.addItemList(TyDeviceDiscoverManager.getInstance().currentData)
            }

            override fun deviceUpdate(deviceBean: TyActivatorScanDeviceBean) {
                fragment.addItemList(TyDeviceDiscoverManager.getInstance().currentData)
            }

            override fun scanFailure(failureBean: TyActivatorScanFailureBean) {}

            override fun scanFinish() {}
        })
    }

    override fun onDestroy() {
        // Removed before super.onDestroy, so the manager stops calling into this activity's
        // fragment.
        TyDeviceDiscoverManager.getInstance().removeDataChangedListener()
        super.onDestroy()
    }

    class DiscoverFragment : NewDiscoverDeviceFragment() {
        override fun onClickConfirm() {
            // Returns without doing anything when the fragment is no longer attached to an
            // activity.
            val activity = activity ?: return
            // The list is read before operateAdd and handed to the pairing page.
            val devices = TyDeviceDiscoverManager.getInstance().currentData
            TyDeviceDiscoverManager.getInstance().operateAdd()
            AutoScanUIUtil.getInstance().OpenBlueConfigPage(activity, Wifi.getCurrentSsid(), null, null, devices, false)
            activity.finish()
        }

        override fun onCLickCancel() {
            TyDeviceDiscoverManager.getInstance().operateNotAdd()
            activity?.finish()
        }
    }

    companion object {
        @JvmStatic
        fun startDiscoverAction(activity: Activity) {
            // A plain launch with no extras; the screen reads its devices from the manager, not
            // from the intent.
            activity.startActivity(Intent(activity, TyDeviceDiscoverActivity::class.java))
        }
    }
}
