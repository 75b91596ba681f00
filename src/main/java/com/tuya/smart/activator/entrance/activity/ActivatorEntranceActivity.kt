/*
 * Hosts the entrance screen and forwards its lifecycle to ActivatorEntrancePresenter. The
 * presenter receives the activity and the scan view model in onCreate. The scan icon first
 * notifies the presenter and then routes to the "scan" page. The back, pause and destroy events
 * reach the presenter before the base class handles them.
 */
package com.tuya.smart.activator.entrance.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.syteno.stencil.base.activity.BaseActivity
import com.tuya.smart.activator.entrance.R
import com.tuya.smart.activator.entrance.presenter.ActivatorEntrancePresenter
import com.tuya.smart.activator.ui.kit.data.model.AutoScanViewModel
import com.tuya.smart.api.router.UrlRouter

/**
 * The pairing entrance (route "config_device"): devices found nearby by the automatic scan above,
 * the manual list of categories below, and a button to scan a device's QR code. Devices are paired
 * into the relation's home (the family service's current home).
 */
class ActivatorEntranceActivity : BaseActivity() {

    private val presenter = ActivatorEntrancePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_entrance)
        initToolbar()
        setTitle(R.string.ty_activator_dialog_add_title)
        setDisplayHomeAsUpEnabled()
        // The view model comes from this activity's ViewModelProvider, so it outlives a
        // configuration change. The presenter field, by contrast, is created anew with every
        // activity instance.
        presenter.init(this, ViewModelProvider(this).get(AutoScanViewModel::class.java))
        findViewById<View>(R.id.iv_scan).setOnClickListener {
            presenter.openCameraScan()
            UrlRouter.execute(UrlRouter.makeBuilder(this, "scan"))
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        presenter.onPause()
        super.onPause()
    }

    override fun onBackPressed() {
        presenter.onBackPressed()
        super.onBackPressed()
    }

    override fun onDestroy() {
        // On a configuration change the activity is recreated, so the presenter is torn down only
        // when the screen is actually going away.
        if (!isChangingConfigurations) {
            presenter.onDestroy()
        }
        super.onDestroy()
    }
}
