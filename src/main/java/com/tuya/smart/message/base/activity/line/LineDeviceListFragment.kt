/*
 * A fragment that lists the devices of one home as check boxes. It loads the home detail
 * asynchronously and builds one box per device inside a vertical layout in a scroll view. Picks
 * are kept in a set on the fragment instance, so rebuilding the list restores ticks. The host
 * reads them through getCheckedDevIds.
 */
package com.tuya.smart.message.base.activity.line

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback

/**
 * The devices of one home, each with a box to pick it for LINE notify; getCheckedDevIds tells the
 * picked ones.
 */
class LineDeviceListFragment : Fragment() {
    /**
     * Insertion-ordered with no duplicates: ticking a device twice keeps one entry, in first-pick
     * order.
     */
    private val checked = LinkedHashSet<String>()
    private var listLayout: LinearLayout? = null

    companion object {
        private const val EXTRA_HOME_ID = "homeId"
        private const val EXTRA_HOME_NAME = "homeName"
        private const val EXTRA_COUNT = "count"

        /**
         * Use this rather than the bare constructor: onViewCreated calls requireArguments, which
         * throws without arguments.
         */
        @JvmStatic
        fun newInstance(homeId: Long, homeName: String?, count: Int): LineDeviceListFragment {
            val fragment = LineDeviceListFragment()
            fragment.arguments = Bundle().apply {
                putLong(EXTRA_HOME_ID, homeId)
                putString(EXTRA_HOME_NAME, homeName)
                putInt(EXTRA_COUNT, count)
            }
            return fragment
        }
    }

    /**
     * A copy, so later ticks do not change a list already handed out.
     */
    fun getCheckedDevIds(): List<String> = checked.toList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        listLayout = layout
        // The box layout is kept in listLayout for the asynchronous callback to fill.
        return ScrollView(inflater.context).apply { addView(layout) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val homeId = requireArguments().getLong(EXTRA_HOME_ID)
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(object : ITuyaHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) {
                // Returns if there is no layout, so no rows are built.
                val layout = listLayout ?: return
                // Clearing first stops a repeated load from listing each device twice.
                layout.removeAllViews()
                bean?.deviceList?.forEach { device ->
                    layout.addView(CheckBox(layout.context).apply {
                        text = device.name
                        // Restores earlier picks by device id when the list is rebuilt.
                        isChecked = checked.contains(device.devId)
                        setOnCheckedChangeListener { _, isChecked ->
                            if (isChecked) checked.add(device.devId) else checked.remove(device.devId)
                        }
                    })
                }
            }

            // On error the list stays as it was, and the picks are unchanged.
            override fun onError(errorCode: String?, errorMsg: String?) {
            }
        })
    }
}
