/*
 * Declares the scene module's two show-once flags, each read through a property and written
 * through a matching setter.
 */
package com.tuya.smart.scene.repository.api

/**
 * Flags the scene module keeps on this phone.
 */
interface PreferenceStorage {
    /** whether the scene tab's guide has been shown */
    val guideShown: Boolean

    fun setGuideShown(shown: Boolean)

    /** whether the recommendation cards on the home dashboard have been shown */
    val dashboardRecommendShown: Boolean

    fun setDashboardRecommendShown(shown: Boolean)
}
