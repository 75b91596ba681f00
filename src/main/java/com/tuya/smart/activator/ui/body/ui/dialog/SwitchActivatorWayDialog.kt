/*
 * Shows a bottom-anchored dialog that lets the user pick between two configuration modes, EZ and
 * AP, each with a title and an icon. Callers fill a Builder with optional titles, icon URLs and a
 * selection listener, then call createDialog. createDialog inflates the layout, stores the child
 * views in the dialog's fields, sizes and styles the window for pad or phone, and only then pushes
 * the collected values into the views. A tap on either mode's content area reports the dialog and
 * the matching ConfigModeEnum to the listener. The dialog does not dismiss itself on selection;
 * only the close icon dismisses it.
 */
package com.tuya.smart.activator.ui.body.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.theme.config.util.ColorUtil
import com.tuya.smart.utils.DensityUtil
import com.tuya.smart.widget.TYSimpleDraweeView
import com.syteno.stencil.utils.PadUtil

class SwitchActivatorWayDialog(context: Activity): Dialog(context) {

    /**
     * These view references stay null until Builder.createDialog assigns them, so on a dialog
     * built any other way the setters below silently do nothing through their safe calls.
     */
    private  var tvEzTitle: TextView? = null
    private  var tvApTitle: TextView? = null
    private  var imgEzIcon: TYSimpleDraweeView? = null
    private  var imgApIcon: TYSimpleDraweeView? = null
    private  var ezContentView: View? = null
    private  var apContentView: View? = null

    private fun setApIcon(apIcon: String?) {
        setImgURI(imgApIcon,apIcon,R.drawable.ty_activator_select_ap_mode)
    }

    /**
     * A null or blank title leaves whatever text the inflated layout already holds.
     */
    private fun setApTitle(apTitle: String?) {
        if (!apTitle.isNullOrBlank()){
            tvApTitle?.text = apTitle
        }
    }

    private fun setExTitle(ezTitle: String?) {
        if (!ezTitle.isNullOrBlank()){
            tvEzTitle?.text = ezTitle
        }
    }

    private fun setEzIcon(ezIcon: String?) {
        setImgURI(imgEzIcon,ezIcon,R.drawable.ty_activator_select_ez_mode)
    }

    /**
     * A non-blank url is parsed as given; otherwise the bundled drawable's resource URI is used,
     * so an empty icon URL from the Builder shows the default EZ or AP picture.
     */
    private fun setImgURI(img: TYSimpleDraweeView?, url: String?, defaultResId: Int) {
        val defaultImgUri = UriUtil.getUriForResourceId(defaultResId)
        val uri  = if (!url.isNullOrBlank()) Uri.parse(url) else defaultImgUri
        // Passing the current controller lets Fresco reuse it instead of building a fresh one, and
        // auto-play makes animated images start on their own.
        val bottomTabConfigPic = Fresco.newDraweeControllerBuilder()
            .setUri(uri)
            .setOldController(img?.controller)
            .setAutoPlayAnimations(true)
            .build()
        img?.controller = bottomTabConfigPic
    }

    /**
     * Calling this again replaces both click handlers; with a null listener the areas still take
     * clicks but nothing is reported.
     */
    fun setSelectClickListener(dialog: Dialog, l: SelectClickListener?) {
        ezContentView?.setOnClickListener {
            l?.onSelectClickListener(dialog,ConfigModeEnum.EZ)
        }
        apContentView?.setOnClickListener {
            l?.onSelectClickListener(dialog,ConfigModeEnum.AP)
        }
    }

    /**
     * Every setter only records its value and returns the same Builder for chaining; nothing
     * touches a view until createDialog runs.
     */
    class Builder(val context: Activity) {
        private var ezStatusTitle:String?=null
        private var apStatusTitle:String?=null
        private var ezStatusIconUrl:String?=null
        private var apStatusIconUrl:String?=null

        private var switchClickListener: SelectClickListener?=null

        fun setEzTitle(ezTitle:String?):Builder {
            this.ezStatusTitle = ezTitle
            return this
        }

        fun setApTitle(apTitle:String?):Builder {
            this.apStatusTitle = apTitle
            return this
        }

        fun setEzIcon(ezIcon:String?):Builder {
            this.ezStatusIconUrl = ezIcon
            return this
        }

        fun setApIcon(apIcon:String?):Builder {
            this.apStatusIconUrl = apIcon
            return this
        }

        fun setSelectClickListener(l: SelectClickListener?):Builder{
            this.switchClickListener = l
            return this
        }

        fun createDialog():SwitchActivatorWayDialog{
            val layout = LayoutInflater.from(context).inflate(R.layout.activator_switch_way_dialog, null, false)
            val dialog = SwitchActivatorWayDialog(context)
            // The content view must be set before the dialog's own findViewById below, which
            // searches the window content and would return null for cl_root otherwise.
            dialog.setContentView(layout)
            dialog.tvEzTitle = layout.findViewById(R.id.tv_ez_title)
            dialog.imgEzIcon = layout.findViewById(R.id.img_ez_icon)
            dialog.tvApTitle = layout.findViewById(R.id.tv_ap_title)
            dialog.imgApIcon = layout.findViewById(R.id.img_ap_icon)

            dialog.ezContentView = layout.findViewById(R.id.view_ez_content)
            dialog.apContentView = layout.findViewById(R.id.view_ap_content)

            val clContentView = dialog.findViewById<ConstraintLayout>(R.id.cl_root)

            val imgClose = layout.findViewById<ImageView>(R.id.img_close)
            imgClose.setOnClickListener {
                dialog.dismiss()
            }

            val window: Window? = dialog.window
            window?.let {
                val params: WindowManager.LayoutParams? = window.attributes
                // On a pad, the width is the first element of the size spec, and because gravity
                // is BOTTOM, y lifts the dialog 34dp above the bottom edge; phones get the full
                // width flush at the bottom.
                if (PadUtil.isPad()) {
                    params?.width = PadUtil.getPadPopupSizeSpec(dialog.context)[0]
                    params?.y = DensityUtil.dip2px(dialog.context, 34F)
                    clContentView.setBackgroundResource(R.drawable.popup_land_switch_activator_way_bg)
                } else {
                    params?.width = WindowManager.LayoutParams.MATCH_PARENT
                    clContentView.setBackgroundResource(R.drawable.popup_switch_activator_way_bg)
                }
                params?.gravity = Gravity.BOTTOM
                params?.windowAnimations = R.style.TYCommonActionSheetAnimation
                // The theme color's alpha (0–255) is scaled into the 0–1 dim range, e.g. alpha 128
                // gives a dim of about 0.5.
                val colorApha = ColorUtil.alpha(TyTheme.B1().n8)
                params?.dimAmount = colorApha / 255f
                window.attributes = params
                // A transparent window background leaves the layout's own background drawable as
                // the only visible frame.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            // Values are applied only after the view fields are assigned; earlier, the safe calls
            // would have skipped them.
            dialog.setApTitle(apStatusTitle)
            dialog.setApIcon(apStatusIconUrl)
            dialog.setExTitle(ezStatusTitle)
            dialog.setEzIcon(ezStatusIconUrl)
            dialog.setSelectClickListener(dialog,switchClickListener)
            return dialog
        }

    }

    /**
     * Receives the dialog so the caller decides whether to dismiss it, along with the mode that
     * was tapped.
     */
    interface SelectClickListener {
        fun onSelectClickListener(dialog: Dialog, mode: ConfigModeEnum)
    }
}
