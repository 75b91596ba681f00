/*
 * Base pager adapter whose reset-step pages live in a list that subclasses fill and callers read.
 */
package com.tuya.smart.activator.ui.body.ui.fragment.basepage

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.tuya.smart.activator.ui.body.ui.fragment.ResetDeviceStepFragment

abstract class BaseResetPageAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    protected val mFragments = mutableListOf<ResetDeviceStepFragment>()

    /**
     * Returns the same list object as read-only, so pages added later are visible to earlier
     * callers.
     */
    fun getFragments(): List<ResetDeviceStepFragment> = mFragments
}
