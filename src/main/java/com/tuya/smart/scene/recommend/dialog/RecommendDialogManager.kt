/*
 * Fetches the recommendations for one device and builds a dialog of them. The caller's listener
 * decides when the dialog appears by calling IShowDialog.show. A single shared instance keeps the
 * last dialog built, so onDestroy can close it. matchScene sends a separate match request that has
 * no callback.
 */
package com.tuya.smart.scene.recommend.dialog

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.business.interfaces.ILoadDataListener
import com.tuya.smart.scene.business.interfaces.IShowDialog
import com.tuya.smart.scene.business.util.DeviceUtil
import com.tuya.smart.scene.business.util.MicroServiceUtil
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.model.RecommendScene

/**
 * The popup of recommendations for a device just added to the home: the homepage asks for them
 * (loadRecommendData) and shows the dialog when its popup queue lets it.
 */
class RecommendDialogManager private constructor() {

    /**
     * The last dialog built; it is replaced by each load that succeeds and cleared by onDestroy.
     */
    private var dialog: RecommendDialogFragment? = null

    /** asks the cloud to match recommendations to the home's devices */
    fun matchScene(activity: Activity) {
        // No callback is passed, so this call reports no result.
        DeviceUtil.sceneService.recommendService().requireRecommendMatch(RelationUtil.relationId, null)
    }

    fun loadRecommendData(activity: Activity, devId: String, listener: ILoadDataListener?) {
        // Falls back to 3 when the recommend service is unavailable.
        val count = MicroServiceUtil.getRecommendService()?.recommendDeviceCount ?: 3
        DeviceUtil.sceneService.recommendService().getRecommendsByDevice(RelationUtil.relationId, devId, count,
            object : IResultCallback<List<RecommendScene>> {
                override fun onSuccess(result: List<RecommendScene>?) {
                    // Nothing is built when the result is empty, or when the activity cannot host
                    // fragments or is finishing.
                    if (result.isNullOrEmpty() || activity !is FragmentActivity || activity.isFinishing) return
                    val fragment = RecommendDialogFragment.newInstance(result)
                    // Stored before it is shown, so onDestroy can dismiss it even if show runs
                    // later.
                    dialog = fragment
                    // With a null listener the dialog is built but never shown.
                    listener?.canShow(object : IShowDialog {
                        override fun show() {
                            // Checked again because show may run long after the load finished.
                            if (!activity.isFinishing) fragment.show(activity.supportFragmentManager, RecommendDialogFragment::class.java.name)
                        }
                    })
                }

                // Errors are dropped, so no dialog is built and the listener is not called.
                override fun onError(errorCode: String?, errorMessage: String?) {}
            })
    }

    fun onDestroy() {
        // Dismissed only if it was actually added; allowing state loss avoids a crash when the
        // activity has already saved its state.
        dialog?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
        dialog = null
    }

    companion object {
        /**
         * One lazily built instance for the whole process, shared by every caller of getInstance.
         */
        private val manager by lazy { RecommendDialogManager() }

        @JvmStatic
        fun getInstance() = manager
    }
}
