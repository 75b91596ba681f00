/*
 * The implementation ignores a request while a layer is showing.
 */
package com.tuya.smart.homepage.mask.api

/**
 * A page's guide: asked to show the guide masks of the page's anchors not shown yet.
 */
interface GuideApi {
    fun requestShowGuideMaskLayer()
}
