/*
 * Builds a row of text tabs from a ViewPager's adapter and keeps the highlight in step with the
 * pager both ways: tapping a tab sets the pager's current item, and each page selection repaints
 * the tab colours. Tabs are built once from the adapter, so setViewPager must run after the
 * adapter is set and again whenever the page count or titles change.
 */
package com.tuya.smart.uibizcomponents.scenesTab

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * The scene page's tab bar: one tab per page of a ViewPager (its page titles), the current one
 * marked, and a "more" icon at the end.
 */
class TYSceneScenesTab @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds only the page tabs, which is why select can cast every child to TextView.
     */
    private val tabs = LinearLayout(context)

    @JvmField
    val mMoreIcon: TextView = TextView(context)

    private var pager: ViewPager? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(tabs, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        mMoreIcon.text = "⋯"
        mMoreIcon.textSize = 20f
        mMoreIcon.setPadding(dp(12), dp(8), dp(12), dp(8))
        addView(mMoreIcon)
    }

    /**
     * Converts dp to pixels by truncating, so 12 dp at density 1.33 gives 15 px, not 16.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    fun setViewPager(viewPager: ViewPager) {
        pager = viewPager
        tabs.removeAllViews()
        // Without an adapter the old tabs are still cleared, none are built and no page listener
        // is added.
        val adapter = viewPager.adapter ?: return
        for (i in 0 until adapter.count) {
            tabs.addView(TextView(context).apply {
                text = adapter.getPageTitle(i)
                textSize = 16f
                setPadding(dp(12), dp(8), dp(12), dp(8))
                setOnClickListener { viewPager.currentItem = i }
            })
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        // The listener only hears later changes, so the current page is marked here straight away.
        select(viewPager.currentItem)
    }

    private fun select(position: Int) {
        // A position outside the tabs leaves every tab in the unselected colour.
        for (i in 0 until tabs.childCount) {
            (tabs.getChildAt(i) as TextView).setTextColor(Color.parseColor(if (i == position) "#22242C" else "#A2A3AA"))
        }
    }

    fun setMoreOnClickListener(listener: View.OnClickListener?) {
        mMoreIcon.setOnClickListener(listener)
    }
}
