/*
 * Bottom-sheet dialog that lists scanned devices in a horizontal row, shows their count in the
 * title and hands the list to a callback when the connect button is pressed. The nested Builder
 * inflates the layout and stores its views in the dialog's private fields. It then sets the
 * window's size, position, animation and dim, and attaches the adapter. Last, it adds an optional
 * first device and the connect listener. addDeviceBean can be called again while the dialog is
 * open to grow the list. Closing through the close icon uploads the device count before
 * dismissing.
 */
package com.tuya.smart.activator.ui.body.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.adapter.ActivatorFindBlueAdapter
import com.tuya.smart.activator.ui.kit.analysis.TyActivatorEventPointsUploadKit
import com.tuya.smart.activator.ui.kit.utils.getString
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.theme.config.util.ColorUtil
import com.tuya.smart.utils.DensityUtil
import com.tuya.smart.widget.common.button.TYCommonButton
import com.syteno.stencil.utils.PadUtil

class ActivatorFindBlueDialog(context: Activity) : Dialog(context) {
    /**
     * These stay null until Builder.createDialog fills them, so calls made before then do nothing
     * because of the safe calls.
     */
    private var tvTitle: TextView? = null
    private var rvList: RecyclerView? = null
    private var adapter: ActivatorFindBlueAdapter? = null
    private var viewEnd: View? = null
    private var btnGetConnected: TYCommonButton? = null
    /**
     * The same list goes to the adapter and, as is, to the connect callback.
     */
    var list = mutableListOf<TyActivatorScanDeviceBean>()

    fun addDeviceBean(deviceBean: TyActivatorScanDeviceBean) {
        // There is no duplicate check, so adding the same bean twice gives two entries. Once three
        // or more entries exist the end view is hidden, and this class never shows it again.
        list.add(deviceBean)
        if (list.size >= 3) {
            viewEnd?.visibility = View.GONE
        }
        adapter?.submitList(list)
        adapter?.notifyDataSetChanged()
        // The title is formatted with the current count, for example 2 after two additions.
        tvTitle?.text = String.format(getString(R.string.ty_activator_alert_found_device_title), list.size)
    }

    /**
     * Replaces any earlier click listener on the button; the callback receives the list as it
     * stands at click time.
     */
    fun setGetConnectClickListener(dialog: Dialog, listener: GetConnectClickListener?) {
        btnGetConnected?.setOnClickListener {
            listener?.onGetConnect(dialog, list)
        }
    }

    class Builder constructor(val context: Activity) {
        private var deviceBean: TyActivatorScanDeviceBean? = null
        private var switchClickListener: GetConnectClickListener? = null

        fun setDeviceBean(deviceBean: TyActivatorScanDeviceBean): Builder {
            this.deviceBean = deviceBean
            return this
        }

        /**
         * Sets the listener for the connect button.
         *
         * @param click1
         */
        fun setGetConnectClickListener(click1: GetConnectClickListener?): Builder {
            switchClickListener = click1
            return this
        }

        /**
         * Order matters: the views must be assigned before addDeviceBean and the listener setup
         * below, because both reach them through null-safe calls that would otherwise do nothing.
         */
        fun createDialog(): ActivatorFindBlueDialog {
            val layout =
                LayoutInflater.from(context).inflate(R.layout.activator_find_blue_dialog, null, false)
            val dialog = ActivatorFindBlueDialog(context)
            dialog.setContentView(layout)
            dialog.tvTitle = layout.findViewById(R.id.tv_title)
            dialog.rvList = layout.findViewById(R.id.rv_blue_list)
            dialog.viewEnd = layout.findViewById(R.id.view_end)
            dialog.btnGetConnected = layout.findViewById(R.id.btn_get_connect)
            // Looked up on the dialog rather than on the layout; this works only because
            // setContentView has already run.
            val clRoot = dialog.findViewById<ConstraintLayout>(R.id.cl_root)
            val imgClose = layout.findViewById<ImageView>(R.id.img_close)
            imgClose.setOnClickListener {
                // Reports how many devices are listed, with false, then dismisses.
                TyActivatorEventPointsUploadKit.getInstance().apHotSpotPageScanDeviceNumUpload(dialog.list.size,false)
                dialog.dismiss() }

            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                val lp = dialogWindow.attributes
                // On tablets the width comes from PadUtil and the sheet is raised 34 dp, converted
                // to pixels, from the bottom; on phones it spans the full width.
                if (PadUtil.isPad()) {
                    lp.width = PadUtil.getPadPopupSizeSpec(dialog.context)[0]
                    lp.y = DensityUtil.dip2px(dialog.context, 34f)
                    clRoot
                        .setBackgroundResource(R.drawable.popup_land_switch_activator_way_bg)
                } else {
                    lp.width = FrameLayout.LayoutParams.MATCH_PARENT
                    clRoot
                        .setBackgroundResource(R.drawable.popup_switch_activator_way_bg)
                }
                lp.gravity = Gravity.BOTTOM
                lp.windowAnimations = R.style.TYCommonActionSheetAnimation
                // Maps the theme color's alpha from 0 to 255 onto a 0 to 1 dim amount; for
                // example, an alpha of 128 gives about 0.5.
                lp.dimAmount = ColorUtil.alpha(TyTheme.B1().n8) / 255f
                dialogWindow.attributes = lp
                // A transparent window background lets only the root's drawable show.
                dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            dialog.adapter = ActivatorFindBlueAdapter(dialog.context)
            dialog.rvList?.layoutManager =
                LinearLayoutManager(dialog.context, RecyclerView.HORIZONTAL, false)
            dialog.rvList?.adapter = dialog.adapter
            // The optional bean from setDeviceBean becomes the first entry, which also sets the
            // title count to 1.
            deviceBean?.let {
                dialog.addDeviceBean(it)
            }
            dialog.setGetConnectClickListener(dialog, switchClickListener)
            return dialog
        }
    }

    /**
     * Implemented by callers to receive the dialog and the current device list when the connect
     * button is tapped.
     */
    interface GetConnectClickListener {
        fun onGetConnect(dialog: Dialog, list: List<TyActivatorScanDeviceBean>)
    }
}
