/*
 * Models each screen a scene operation can lead to as a sealed subtype that knows how to show
 * itself. The delegate emits these values on its navigationActions flow, and a screen calls
 * navigation with its activity and fragment manager. Depending on the subtype, navigation starts
 * the scene detail through the construct service, shows a confirm or tint dialog, or shows a
 * dialog fragment under its class name as tag. Because the class is sealed, a when over it must
 * cover every subtype.
 */
package com.tuya.smart.scene.home

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.tuya.smart.scene.business.util.MicroServiceUtil
import com.tuya.smart.scene.business.util.UIUtil
import com.tuya.smart.scene.home.execute.ExecuteResultFragment
import com.tuya.smart.scene.home.offline.SceneOfflineDeviceListDialogFragment
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.constant.SceneType

/**
 * The screen a scene operation leads to.
 */
sealed class SceneNavigationAction {

    /**
     * Each subtype shows its target itself. Only the subtypes that show a dialog fragment use the
     * fragment manager.
     */
    abstract fun navigation(activity: FragmentActivity, fragmentManager: FragmentManager)

    /** the scene's edit screen */
    data class NavigationToDetail(val scene: NormalScene) : SceneNavigationAction() {
        override fun navigation(activity: FragmentActivity, fragmentManager: FragmentManager) {
            // Does nothing when getConstructService returns null, so no detail screen opens if
            // that service is absent.
            MicroServiceUtil.getConstructService()?.launchSceneDetailActivity(activity, scene.id)
        }
    }

    /**
     * Some devices of the scene are offline: the user may go on anyway (execute), or see which
     * devices they are.
     */
    data class NavigationToOffline(
        val sceneId: String,
        val sceneType: SceneType,
        val execute: (String) -> Unit,
    ) : SceneNavigationAction() {
        override fun navigation(activity: FragmentActivity, fragmentManager: FragmentManager) {
            // A manual scene gets the execute tip and any other type gets the enable tip. Confirm
            // calls execute with this sceneId. Cancel opens the offline device list instead, and
            // in that case nothing is executed.
            UIUtil.showConfirmDialog(
                activity,
                activity.getString(
                    if (sceneType == SceneType.SCENE_TYPE_MANUAL) R.string.scene_offline_execute_tip
                    else R.string.scene_offline_enable_tip
                ),
                null,
                R.string.scene_offline_go_on,
                R.string.scene_offline_device_list,
                onConfirm = { execute(sceneId) },
                onCancel = {
                    SceneOfflineDeviceListDialogFragment.newInstance(sceneId)
                        .show(fragmentManager, SceneOfflineDeviceListDialogFragment::class.java.name)
                },
            )
        }
    }

    /** the results of the run, action by action */
    data class NavigationToResult(val sceneId: String) : SceneNavigationAction() {
        override fun navigation(activity: FragmentActivity, fragmentManager: FragmentManager) {
            // Uses the fragment's class name as the tag.
            ExecuteResultFragment.newInstance(sceneId).show(fragmentManager, ExecuteResultFragment::class.java.name)
        }
    }

    /**
     * Shows the string resource in a plain tint dialog; messageRe must be a string resource id.
     */
    data class NavigationToWarning(@StringRes val messageRe: Int) : SceneNavigationAction() {
        override fun navigation(activity: FragmentActivity, fragmentManager: FragmentManager) {
            UIUtil.showTintDialog(activity, activity.getString(messageRe))
        }
    }
}
