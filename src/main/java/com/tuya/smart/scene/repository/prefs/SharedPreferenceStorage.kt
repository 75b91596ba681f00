/*
 * Implements the two show-once flags over one private preferences file. The file is opened lazily,
 * on first use, through the app's Application. Each getter reads its key with false as the
 * default, and each setter writes its one key.
 */
package com.tuya.smart.scene.repository.prefs

import android.content.Context
import com.tuya.smart.api.MicroContext
import com.tuya.smart.scene.repository.api.PreferenceStorage
import javax.inject.Inject

/**
 * [PreferenceStorage] in the app's shared preferences file "scene_prefs".
 */
class SharedPreferenceStorage @Inject constructor() : PreferenceStorage {

    /**
     * Lazy, so the file is not opened until a flag is first read or written.
     */
    private val prefs by lazy { MicroContext.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) }

    override val guideShown: Boolean
        get() = prefs.getBoolean(PREF_GUIDE_SHOWN, false)

    override fun setGuideShown(shown: Boolean) {
        // apply writes to disk in the background, but the next read already sees the new value.
        prefs.edit().putBoolean(PREF_GUIDE_SHOWN, shown).apply()
    }

    override val dashboardRecommendShown: Boolean
        get() = prefs.getBoolean(PREF_DASHBOARD_RECOMMEND_SHOWN, false)

    override fun setDashboardRecommendShown(shown: Boolean) {
        prefs.edit().putBoolean(PREF_DASHBOARD_RECOMMEND_SHOWN, shown).apply()
    }

    companion object {
        const val PREFS_NAME = "scene_prefs"
        const val PREF_GUIDE_SHOWN = "pref_guide_shown"
        const val PREF_DASHBOARD_RECOMMEND_SHOWN = "pref_dashboard_recommend_shown"
    }
}
