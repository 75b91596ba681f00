/*
 * Recommendation popup whose isCanShow shows the scene dialog itself and returns whether it did
 * so.
 */
package com.tuya.smart.homepage.popview

import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.scene.business.interfaces.IShowDialog

internal class RecommendScenePopupView(fragment: Fragment,
                                       private val dialog: IShowDialog,
                                       name: String,
                                       private val canShow: Boolean) : ActivityPopupView(fragment, name, canShow) {

    override fun isCanShow(): Boolean {
        val activity = activity.get()
        // canShow was fixed when the view was queued.
        if (activity == null || !canShow) {
            return false
        }

        (callback ?: return false).also {
            // Registered before dialog.show(), so that if showing starts the activity named by
            // name, the callback sees its creation.
            activity.application.registerActivityLifecycleCallbacks(it)
        }
        dialog.show()
        L.d("SceneRecommend", "show recommend dialog")
        return true
    }
}
