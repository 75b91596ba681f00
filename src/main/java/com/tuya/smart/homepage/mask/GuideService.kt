/*
 * obtain ties a new MaskPresenter to any fragment that is a MaskContract.View. Each request builds
 * a fresh GuideMaskLayer from the page's current anchors, unless a layer is still showing, and
 * hands it to the page before the first mask appears.
 */
package com.tuya.smart.homepage.mask

import androidx.fragment.app.Fragment
import com.tuya.smart.homepage.mask.api.AbsGuideService
import com.tuya.smart.homepage.mask.api.GuideApi
import com.tuya.smart.homepage.mask.api.MaskContract

/**
 * The guide-mask service: a page's guide shows the masks of the anchors the page names, while the
 * page is attached; one layer at a time.
 */
class GuideService : AbsGuideService() {

    override fun obtain(fragment: Fragment): GuideApi? {
        val view = fragment as? MaskContract.View ?: return null
        return MaskPresenter(view).also { view.setPresenter(it) }
    }

    private class MaskPresenter(private val view: MaskContract.View) : MaskContract.Presenter {
        private var layer: GuideMaskLayer? = null

        override fun requestShowGuideMaskLayer() {
            val activity = view.activity() ?: return
            // A null fragment does not block: only a fragment known to be detached stops the
            // request.
            if (layer?.isShowing == true || view.fragment()?.isAdded == false) {
                return
            }
            val anchors = view.anchorViewMap()
            if (anchors.isEmpty()) {
                return
            }
            val shown = GuideMaskLayer(activity, anchors) { view.onGuideClicked(it) }
            layer = shown
            // Told before show, so the page holds the layer before any mask is added.
            view.onShowGuideMaskLayer(shown)
            shown.show()
        }
    }
}
