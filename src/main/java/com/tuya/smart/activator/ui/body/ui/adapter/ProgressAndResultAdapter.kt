/*
 * A single-page pager adapter: getCount is always 1, and every request returns the fragment passed
 * in at construction.
 */
package com.tuya.smart.activator.ui.body.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.syteno.stencil.base.fragment.BaseFragment

class ProgressAndResultAdapter(fragmentManager: FragmentManager, val fragment: BaseFragment) :
    FragmentPagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment = fragment

    override fun getCount(): Int = 1

}
