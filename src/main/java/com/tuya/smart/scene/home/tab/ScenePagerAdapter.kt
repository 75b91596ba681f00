/*
 * Supplies the scene tab's pager with a new fragment and a title for each of its two positions. It
 * uses the host fragment's child fragment manager.
 */
package com.tuya.smart.scene.home.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.tuya.smart.scene.home.R
import com.tuya.smart.scene.home.automation.NormalAutomationListFragment
import com.tuya.smart.scene.home.manual.ManualListFragment

/**
 * The two pages of the scene tab: automations (0) and tap-to-run scenes (1).
 */
class ScenePagerAdapter(private val fragment: Fragment) :
    FragmentPagerAdapter(fragment.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = 2

    /**
     * Any position other than 0 yields the tap-to-run list. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
     * resumes only the page in view.
     */
    override fun getItem(position: Int): Fragment =
        if (position == 0) NormalAutomationListFragment() else ManualListFragment()

    override fun getPageTitle(position: Int): CharSequence =
        fragment.getString(if (position == 0) R.string.scene_tab_automation else R.string.scene_tab_manual)
}
