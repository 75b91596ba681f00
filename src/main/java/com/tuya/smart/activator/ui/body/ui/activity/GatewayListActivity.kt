/*
 * Shows, in a RecyclerView, the gateways reported by SearchGatewayResultModel events; each event
 * replaces the whole list through the adapter. Tapping a row's button hands that bean to the
 * presenter's config. Bus registration happens in initWidget after the adapter is set, and is
 * undone in onDestroy.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.eventbus.model.SearchGatewayResultModel
import com.tuya.smart.activator.ui.body.ui.adapter.GatewayListAdapter
import com.tuya.smart.activator.ui.body.ui.adapter.GatewayListPresenter
import com.tuya.smart.activator.ui.body.ui.contract.view.IGatewayConfigView
import com.tuya.smart.sdk.TuyaSdk

/**
 * The wired gateways found on the local network (as the search reports them); choosing one
 * pairs it.
 */
class GatewayListActivity : HBaseActivity<GatewayListPresenter>(), IGatewayConfigView {

    /**
     * lateinit: assigned in initWidget before the bus registration, so an event handler does not
     * meet it unset.
     */
    private lateinit var adapter: GatewayListAdapter

    override fun getLayoutResId(): Int = R.layout.activator_activity_gateway_list

    override fun initToolbar() {
        super.initToolbar()
        setTitle(R.string.ty_activator_choose_gateway)
    }

    override fun initWidget() {
        super.initWidget()
        adapter = GatewayListAdapter(this)
        // The tapped gateway's bean goes straight to the presenter.
        adapter.setOnActivateListener { mPresenter?.config(it) }
        findViewById<RecyclerView>(R.id.rv_gateway_list).apply {
            layoutManager = LinearLayoutManager(this@GatewayListActivity)
            adapter = this@GatewayListActivity.adapter
        }
        TuyaSdk.getEventBus().register(this)
    }

    override fun providePresenter(): GatewayListPresenter = GatewayListPresenter(this, this)

    fun onEventMainThread(model: SearchGatewayResultModel) {
        // The event's list fully replaces what is shown.
        showGatewayList(model.list)
    }

    override fun showGatewayList(list: List<TyActivatorScanDeviceBean>) {
        adapter.setData(list)
    }

    override fun onDestroy() {
        TuyaSdk.getEventBus().unregister(this)
        super.onDestroy()
    }
}
