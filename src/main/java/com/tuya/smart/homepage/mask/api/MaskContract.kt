/*
 * The guide presenter checks the page's activity and fragment before showing anything.
 * anchorViewMap is read again on every show request, so the page decides each time which guides
 * are due, and it keeps the layer it is given to dismiss it early if needed.
 */
package com.tuya.smart.homepage.mask.api

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.tuya.smart.homepage.mask.GuideMaskLayer
import com.tuya.smart.homepage.mask.GuideView
import com.tuya.smart.homepage.mask.Priority

/**
 * A page with guide masks: it names its anchors (each a GuideView.Builder with its priority), and
 * is told when a mask layer shows and when its guide is tapped.
 */
interface MaskContract {

    interface View {
        fun context(): Context?

        fun activity(): Activity?

        fun fragment(): Fragment?

        fun setPresenter(presenter: Presenter?)

        fun onShowGuideMaskLayer(maskLayer: GuideMaskLayer)

        fun anchorViewMap(): Map<GuideView.Builder, Priority>

        fun onGuideClicked(clickedView: android.view.View)
    }

    interface Presenter : GuideApi
}
