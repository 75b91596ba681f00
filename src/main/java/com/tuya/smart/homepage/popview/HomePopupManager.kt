/*
 * Both functions queue a home page popup in PopViewManager at priority 4096. Each one decides when
 * it queues the popup whether that view may show, based on the popup that is showing at that
 * moment.
 */
package com.tuya.smart.homepage.popview

import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.popview.api.PopViewParam
import com.tuya.smart.scene.business.interfaces.IShowDialog
import com.tuya.smart.scene.business.util.MicroServiceUtil

/**
 *  将设备推荐弹窗放入队列中
 */
fun showDeviceRecommendationDialog(fragment: Fragment, dialog: IShowDialog?) {
    dialog ?: return
    L.d("SceneRecommend", "add recommendation dialog to popup queue")

    val recommendService = MicroServiceUtil.getRecommendService() ?: return

    val name: String? = recommendService.recommendDialogActivityName

    // The recommendation may show unless the popup now showing is the scan response view; with
    // nothing showing, null is not that type, so it may show.
    val activeView = PopViewManager.getInstance().showingDialog?.popView
    if (activeView == null) {
        L.d("SceneRecommend", "no showing dialog")
    }

    PopViewManager.getInstance().show(PopViewParam.Builder()
            .dialog(RecommendScenePopupView(fragment, dialog, name
                    ?: "", activeView !is ScanResponsePopupView))
            .priority(4096)
            .build())
}

/**
 * 将设备发现弹窗加入队列中
 * 无论有没有设备都加入队列
 */
fun showScanResponse(fragment: Fragment) {
    L.d("SceneRecommend", "add scan view to popup queue")
    val activeView = PopViewManager.getInstance().showingDialog?.popView
    if (activeView == null) {
        L.d("SceneRecommend", "no showing dialog")
    }
    // The view may show only when no popup is showing; otherwise it starts an auto scan instead
    // (see ScanResponsePopupView).
    PopViewManager.getInstance().show(PopViewParam.Builder()
            .dialog(ScanResponsePopupView(fragment, activeView == null))
            .priority(4096)
            .build())
}
