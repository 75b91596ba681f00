/*
 * The search itself lives in HScanGatewayPresenter. This screen only reports through
 * getRunningState whether it is between onResume and onPause, and closes itself when the presenter
 * calls finishActivity.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.contract.presenter.HScanGatewayPresenter
import com.tuya.smart.activator.ui.body.ui.contract.view.IScanGateway

/**
 * Searches the local network for wired gateways waiting to be paired; the first found opens the
 * gateway list.
 */
class ScanGatewayActivity : HBaseActivity<HScanGatewayPresenter>(), IScanGateway {

    /**
     * True only between onResume and onPause; false before the first resume.
     */
    private var running = false

    override fun getLayoutResId(): Int = R.layout.activator_activity_scan_gateway

    override fun initToolbar() {
        super.initToolbar()
        setTitle(R.string.ty_activator_search_gateway)
    }

    override fun providePresenter(): HScanGatewayPresenter = HScanGatewayPresenter(this, this)

    override fun onResume() {
        super.onResume()
        running = true
    }

    override fun onPause() {
        // Cleared before super.onPause, so the presenter sees the screen as not in front from then
        // on.
        running = false
        super.onPause()
    }

    override fun getRunningState(): Boolean = running

    override fun finishActivity() {
        finish()
    }

    companion object {
        @JvmStatic
        fun actionStart(context: Context) {
            val intent = Intent(context, ScanGatewayActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
