/*
 * Shows a popup list of configuration modes, marks one as selected and reports when the user picks
 * a different one. The given modes are wrapped with a selection flag in one list that the adapter
 * shares, so changing selectedIndex flips two flags and refreshes the rows. A row click updates
 * the selection, calls the listener only when the position changed, and dismisses the popup in
 * every case. show builds a new PopupWindow on each call, sizes it from the measured list, dims
 * the activity's root view and clears that dim on dismiss.
 */
package com.tuya.smart.activator.ui.body.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.adapter.ChangeConfigWayAdapter
import com.tuya.smart.activator.ui.kit.extension.dp2px
import com.tuya.smart.activator.ui.kit.utils.applyDim
import com.tuya.smart.activator.ui.kit.viewutil.DividerItemDecoration
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.uispecs.component.util.DrawableUtils
import kotlinx.android.synthetic.main.activator_wifi_change_config_way_popup_window.view.*

class SwitchConfigWayWindow @JvmOverloads constructor(
    val context: Context,
    configModes: List<ConfigMode>,
    defaultIndex: Int = 0
) {

    // Inflated once and reused by every show call, which is why show first detaches it from any
    // previous parent.
    private val mRootView = View.inflate(context, R.layout.activator_wifi_change_config_way_popup_window, null)
    private val mConfigModes = mutableListOf<ConfigModeWrap>()
    private val mAdapter = ChangeConfigWayAdapter(mConfigModes)
    private var mListener: ((Int) -> Unit)? = null
    private var mPopupWindow: PopupWindow? = null


    init {
        mConfigModes.addAll(convertToWrapList(configModes))
    }

    init {
        // Runs after the first init has filled the list, and defaultIndex must lie within the
        // given modes or this throws.
        mConfigModes[defaultIndex].apply {
            isSelected = true
        }
        with(mRootView) {
            linearLayout.setBackgroundDrawable(
                ContextCompat.getDrawable(context, R.drawable.config_wifi_change_config_way_popup_window_bg)
                    ?.let { DrawableUtils.tintDrawable(it, TyTheme.b3) }
            )
            with(rvChangeConfigWay) {
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(DividerItemDecoration(DividerItemDecoration.VERTICAL))
                adapter = mAdapter.apply {
                    setOnClickListener { position ->
                        if (position != selectedIndex) {
                            selectedIndex = position
                            mListener?.invoke(position)
                        }
                        mPopupWindow?.dismiss()
                    }
                }
            }
        }

    }

    var selectedIndex: Int = defaultIndex
        set(value) {
            // The old row is cleared before the new one is marked, and field still holds the
            // previous index until the last line; for example, going from 0 to 2 unflags wrap 0
            // and flags wrap 2.
            mConfigModes[field].isSelected = false
            mConfigModes[value].isSelected = true
            mAdapter.notifyDataSetChanged()
            field = value
        }

    fun setOnClickListener(listener: (index: Int) -> Unit) {
        mListener = listener
    }

    fun show(anchor: View) {
        // measure(0, 0) passes UNSPECIFIED specs so the list reports its natural size, and 11dp is
        // added to that height.
        mRootView.measure(0, 0)
        val width = mRootView.rvChangeConfigWay.measuredWidth
        val height = mRootView.rvChangeConfigWay.measuredHeight + 11.dp2px(context)
        val parent = mRootView.parent
        if (parent is ViewGroup) {
            parent.removeView(mRootView)
        }
        val popupWindow = PopupWindow(width, height)
        popupWindow.contentView = mRootView

        popupWindow.setFocusable(true)
        popupWindow.setOutsideTouchable(true)

        // Requires the context to be an Activity, and any other context makes this cast throw.
        val contentView = (context as Activity).window.decorView.rootView as ViewGroup

        popupWindow.setBackgroundDrawable(ColorDrawable(0x00000000))
        // Shifts the popup left of the anchor; for example, a width of 200px, an anchor width of
        // 40px and 25dp at 75px give xOff = -(200 + 40 - 75) = -165.
        val xOff = -(width + anchor.width - 25.dp2px(context))
        val yOff = 25.dp2px(context)
        popupWindow.showAsDropDown(anchor, xOff, yOff)
        // Remove the dim overlay once the popup is gone
        popupWindow.setOnDismissListener { contentView.overlay.clear() }
        contentView.applyDim(0.5f)
        mPopupWindow = popupWindow
    }

    private fun convertToWrapList(configModes: List<ConfigMode>) = mutableListOf<ConfigModeWrap>().also { wraps ->
        configModes.forEach {
            wraps.add(ConfigModeWrap(it, false))
        }
    }

    data class ConfigModeWrap(
        val model: ConfigMode,
        var isSelected: Boolean
    )

    data class ConfigMode(
        val title: String,
        val desc: String,
        val linkMode: Int
    )
}
