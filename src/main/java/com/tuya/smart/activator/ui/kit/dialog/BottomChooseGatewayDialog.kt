/*
 * Bottom sheet that lists gateways as text rows, one per entry. Rows are built once, in init, from
 * the list given at construction. Entries can be SDK DeviceBeans or DeviceGatewayBeans, and
 * anything else is skipped. Tapping an enabled row reports its id and name to the listener, and
 * cancel reports and then dismisses. Choosing a row does not close the sheet, so the listener has
 * to do that.
 */
package com.tuya.smart.activator.ui.kit.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.tuya.smart.activator.ui.kit.R
import com.tuya.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * Chooses the gateway a sub-device is to join, from the home's gateways (an online one only);
 * isError tells that the device failed through another gateway before. The list holds the
 * gateways' device beans or the pairing pages' DeviceGatewayBean rows.
 */
class BottomChooseGatewayDialog(context: Context, private val gateways: List<*>?, private val isError: Boolean) :
    AbstractBottomDialog(context) {

    interface GatewayChooseListener {
        fun onGatewayChoose(gatewayId: String, gatewayName: String)

        fun onCancel()

        fun onSkip()
    }

    /**
     * Null until setGatewayChooseListener is called; while it is null, taps and cancel do nothing
     * beyond dismissing.
     */
    private var listener: GatewayChooseListener? = null

    init {
        val list = findViewById<LinearLayout>(R.id.ll_gateway_list)
        // A null list gives an empty sheet, and entries of any other type add no row.
        gateways.orEmpty().forEach { gateway ->
            val (devId, name, online) = when (gateway) {
                is DeviceBean -> Triple(gateway.devId, gateway.name, gateway.isOnline)
                is DeviceGatewayBean -> Triple(gateway.devId, gateway.devName, gateway.isOnline)
                else -> return@forEach
            }
            val row = LayoutInflater.from(context).inflate(R.layout.activator_item_choose_gateway, list, false) as TextView
            row.text = name
            // online is a nullable Boolean, and only an explicit false disables the row. A null
            // counts as online, and a disabled row takes no clicks.
            row.isEnabled = online != false
            // The listener is read when the row is clicked, not when it is built, so setting it
            // after construction still works. A null name is passed on as "".
            row.setOnClickListener { listener?.onGatewayChoose(devId, name ?: "") }
            // Rows fill the width and wrap their height, whatever the item layout's root declares.
            list.addView(row, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    fun setGatewayChooseListener(listener: GatewayChooseListener) {
        this.listener = listener
    }

    override fun getLayoutResId(): Int = R.layout.activator_dialog_choose_gateway

    override fun initView(context: Context) {
        // The listener hears onCancel before the sheet is dismissed.
        findViewById<View>(R.id.tv_gateway_cancel).setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
    }
}
