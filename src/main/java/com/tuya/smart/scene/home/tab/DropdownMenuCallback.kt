/*
 * Turns the entries of the scene tab's "more" menu into screens, opened from the fragment's
 * context.
 */
package com.tuya.smart.scene.home.tab

import androidx.fragment.app.Fragment
import com.tuya.smart.scene.business.util.MicroServiceUtil
import com.tuya.smart.scene.home.sort.SceneSortActivity
import com.tuya.smart.scene.model.constant.SceneType

/**
 * What the entries of the scene tab's "more" menu open: sorting the scenes of the page shown, and
 * the execution logs.
 */
class DropdownMenuCallback(private val fragment: Fragment) {

    fun onSortClick(sceneType: SceneType) {
        SceneSortActivity.launchSceneSortActivity(fragment.requireContext(), sceneType)
    }

    fun onLogClick() {
        // requireContext throws if the fragment is not attached. If the log service is absent, the
        // tap does nothing.
        MicroServiceUtil.getLogService()?.goSceneLogActivity(fragment.requireContext())
    }
}
