/*
 * Shows one GuideView at a time on the activity's decor view. Builders are sorted by priority
 * once, at construction, and each builds its view only when its turn comes. Each tap removes the
 * current guide, reports the tapped view, then adds the next, until the queue runs out or dismiss
 * empties it.
 */
package com.tuya.smart.homepage.mask

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * The guide masks of one page, shown one after another in priority order over the activity's
 * window; each is gone once its positive view is tapped, and onClicked is told that view.
 */
class GuideMaskLayer(
    private val activity: Activity,
    anchors: Map<GuideView.Builder, Priority>,
    private val onClicked: (View) -> Unit
) {
    /**
     * sortedBy is stable, so equal priorities keep the map's order; {A: ENTRANCE, B:
     * ADD_DEVICE_OR_SCENE} queues B before A.
     */
    private val queue = anchors.entries.sortedBy { it.value.ordinal }.map { it.key }.toMutableList()
    private var current: GuideView? = null

    val isShowing: Boolean get() = current != null

    fun show() {
        if (current != null || queue.isEmpty() || activity.isFinishing) {
            return
        }
        val guide = queue.removeAt(0).build()
        guide.setOnDismiss { clicked ->
            dismissCurrent()
            onClicked(clicked)
            show()
        }
        current = guide
        (activity.window.decorView as ViewGroup).addView(guide,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun dismiss() {
        // Cleared first, so nothing can follow the removed guide.
        queue.clear()
        dismissCurrent()
    }

    private fun dismissCurrent() {
        current?.let { (it.parent as? ViewGroup)?.removeView(it) }
        current = null
    }
}
