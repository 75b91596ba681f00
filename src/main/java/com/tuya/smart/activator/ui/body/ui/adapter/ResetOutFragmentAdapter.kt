/*
 * Builds one ResetDeviceStepFragment per guide model when the adapter is created, and gives each
 * one its model plus flags saying whether it is the first or last step. getItem then hands them to
 * the pager by position. Each fragment is kept in two places: the index-keyed map that getItem
 * reads, and the inherited mFragments list.
 */
package com.tuya.smart.activator.ui.body.ui.adapter

import android.os.Bundle
import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.tuya.smart.activator.guide.api.bean.TyPidGuideConfigBean
import com.tuya.smart.activator.ui.body.ui.fragment.ResetDeviceStepFragment
import com.tuya.smart.activator.ui.body.ui.fragment.basepage.BaseResetPageAdapter

/**
 * One reset step page per guide model.
 */
class ResetOutFragmentAdapter(fragmentManager: FragmentManager, private val models: List<TyPidGuideConfigBean>) : BaseResetPageAdapter(fragmentManager) {
    private val mFragmentMap = SparseArray<ResetDeviceStepFragment>()

    init {
        models.forEachIndexed { index, tyPidGuideConfigBean ->
            val resetDeviceStepFragment = ResetDeviceStepFragment()
            val bundle = Bundle().apply {
                putBoolean("isFirst", index == 0)
                // With a single model, index 0 is both the first and the last step, so both flags
                // are true.
                putBoolean("isLast", index == models.size - 1)
                putSerializable("out_model", tyPidGuideConfigBean)
            }

            resetDeviceStepFragment.arguments = bundle
            mFragmentMap.put(index, resetDeviceStepFragment)

            mFragments.add(resetDeviceStepFragment)

        }
    }

    override fun getCount(): Int = models.size

    /**
     * Positions must lie in 0 until getCount(). The map holds an entry only for those indices.
     */
    override fun getItem(position: Int): Fragment = mFragmentMap[position]
}
