/*
 * Shows content as an overlay on the activity's content frame. A lazily created FrameLayout with
 * translucent black background holds the content, and tapping that background dismisses it. show()
 * detaches any earlier overlay, then places the new content at full width and wrapped height. The
 * anchor argument is ignored.
 */
package com.tuya.smart.familylist.ui.widget

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class HomePhonePopup(private val activity: Activity) : HomeFamilyPopup {
    private val rootView: FrameLayout by lazy {
        FrameLayout(activity)
            .apply {
                this.setBackgroundColor(Color.parseColor("#80000000"))
                this.setOnClickListener { dismiss() }
            }
    }

    override fun dismiss() {
        val parent = rootView.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(rootView)
        }
    }

    override fun show(contentView: View, anchor: View?) {
        // A view that still has a parent cannot be added again, so a repeated show() must detach
        // first.
        dismiss()
        // View elevation exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentView.elevation = 10f
        }
        rootView.removeAllViews()
        rootView.addView(
            contentView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        activity.findViewById<FrameLayout>(android.R.id.content).addView(rootView)
    }
}
