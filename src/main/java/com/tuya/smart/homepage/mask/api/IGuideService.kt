/*
 * The implementation also sets the returned guide as the fragment's presenter.
 */
package com.tuya.smart.homepage.mask.api

import androidx.fragment.app.Fragment

/**
 * Hands out the guide of a page (a fragment that is a MaskContract.View), or null for any other.
 */
interface IGuideService {
    fun obtain(fragment: Fragment): GuideApi?
}
