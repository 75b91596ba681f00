/*
 * Hooks two listeners onto one list and compares the visible range with the one seen at the last
 * check. Only items that were not visible before are reported, and always with isVisible true.
 */
package com.tuya.smart.scene.business.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports the items of a list that come into view, once each until they leave it again; checked
 * when the list is laid out and when a scroll comes to rest.
 */
class ExposeUtil {

    /**
     * Positions seen visible at the last check; both listeners share it, so one instance serves
     * one list.
     */
    private val visible = mutableSetOf<Int>()

    fun setRecyclerItemExposeListener(recyclerView: RecyclerView, listener: OnItemExposeListener) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) check(recyclerView, listener)
            }
        })
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener { check(recyclerView, listener) }
    }

    private fun check(recyclerView: RecyclerView, listener: OnItemExposeListener) {
        // Grids pass this cast too, as GridLayoutManager extends LinearLayoutManager; any other
        // layout manager makes the check do nothing.
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        // An empty list gives NO_POSITION; the check stops and keeps the previous set.
        if (first == RecyclerView.NO_POSITION) return
        // E.g. the last check saw 0..3 and 2..5 is visible now: only 4 and 5 are reported, and
        // then the set becomes 2..5.
        val now = (first..last).toSet()
        (now - visible).forEach { listener.onItemViewVisible(true, it) }
        visible.clear()
        visible.addAll(now)
    }
}
