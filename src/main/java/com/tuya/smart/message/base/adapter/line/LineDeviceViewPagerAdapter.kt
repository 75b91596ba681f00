/*
 * Pager adapter that shows one device-list fragment per home, with each tab titled by the home
 * name. The HomeBean list given to setData drives the page count, the fragments and the titles.
 * Fragments are created on demand in getItem, and only the current one is resumed.
 */
package com.tuya.smart.message.base.adapter.line

import android.net.Uri
import android.text.Spanned
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.message.base.activity.line.LineDeviceListFragment
import com.tuya.smart.uispecs.component.tab.ITabPagerAdapter

class LineDeviceViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(
    fm ,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT), ITabPagerAdapter {

    private var fragmentTags: List<HomeBean> = ArrayList()

    override fun getCount(): Int {
        return fragmentTags.size
    }

    override fun getItem(position: Int): Fragment {
        val homeBean = fragmentTags[position]
        // Each page gets a new fragment built from the home's id and name; the third argument is
        // always 0 here.
        return LineDeviceListFragment.newInstance(homeBean.homeId, homeBean.name, 0)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return fragmentTags[position].name
    }

    override fun getPageImage(position: Int): Spanned? {
        // Tabs have no images, only the text titles.
        return null
    }

    override fun getPageImageUri(position: Int): Uri? {
        return null
    }

    fun setData(list: List<HomeBean>) {
        // Only swaps the list reference; the pager has to be notified separately before it shows
        // the new pages.
        fragmentTags = list
    }

    fun getData(): List<HomeBean>? {
        return fragmentTags
    }

}
