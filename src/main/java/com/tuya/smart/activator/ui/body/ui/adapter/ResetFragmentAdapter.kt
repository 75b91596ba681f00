/*
 * Creates one ResetDeviceStepFragment per step bean up front and stores each in a SparseArray
 * under its index. Each fragment is also appended to the base adapter's mFragments. Every fragment
 * shares the video URL and link mode. The page count equals the number of beans, and an empty list
 * gives no pages.
 */
package com.tuya.smart.activator.ui.body.ui.adapter

import android.os.Bundle
import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.tuya.smart.activator.extra.bean.LinkModeStepBean
import com.tuya.smart.activator.ui.body.ui.fragment.ResetDeviceStepFragment
import com.tuya.smart.activator.ui.body.ui.fragment.basepage.BaseResetPageAdapter

class ResetFragmentAdapter(
    fm: FragmentManager,
    private val models: List<LinkModeStepBean>,
    private val url: String,
    private val linkMode: Int
) : BaseResetPageAdapter(fm) {

    private val mFragmentMap = SparseArray<ResetDeviceStepFragment>()

    init {
        models.forEachIndexed { index, linkModeStepBean ->
            val fragment = ResetDeviceStepFragment()
            val args = Bundle()
            args.putSerializable("model", linkModeStepBean)
            // With 3 steps, index 0 gets isFirst, index 2 gets isLast, and index 1 gets neither.
            // With a single step, both flags are true.
            args.putBoolean("isFirst", index == 0)
            args.putBoolean("isLast", index == models.size - 1)
            args.putString("video_url", url)
            args.putInt("link_mode", linkMode)
            fragment.arguments = args
            mFragmentMap.put(index, fragment)
            mFragments.add(fragment)
        }
    }

    override fun getCount(): Int {
        return models.size
    }

    override fun getItem(position: Int): Fragment {
        // This returns the fragment built in init rather than creating a new one for each request.
        return mFragmentMap[position]
    }

}
