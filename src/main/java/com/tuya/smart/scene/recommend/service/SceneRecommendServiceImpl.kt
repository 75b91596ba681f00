/*
 * Serves scene recommendations by handing each call to the dialog manager, the detail screen,
 * analytics helpers, or the list and dashboard adapters and fragments. The device-based request
 * fetches recommendations remotely, caches non-empty results as JSON in shared preferences, and
 * returns whatever that cache currently holds. The adapter factories link item clicks to opening
 * the detail screen and then recording a click event. All dialog-related calls go through
 * RecommendDialogManager.getInstance().
 */
package com.tuya.smart.scene.recommend.service

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.tuya.smart.api.MicroContext
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.business.interfaces.ILoadDataListener
import com.tuya.smart.scene.business.interfaces.IRecommendWithDevicesResult
import com.tuya.smart.scene.business.service.SceneRecommendService
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.business.util.SharePreferenceUtil
import com.tuya.smart.scene.lib.service.recommend.RecommendService
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.model.recommend.RecommendPlainScene
import com.tuya.smart.scene.recommend.R
import com.tuya.smart.scene.recommend.dashboard.DashboardRecommendAdapter
import com.tuya.smart.scene.recommend.detail.RecommendDetailActivity
import com.tuya.smart.scene.recommend.dialog.RecommendDialogFragment
import com.tuya.smart.scene.recommend.dialog.RecommendDialogManager
import com.tuya.smart.scene.recommend.list.RecommendListAdapter
import com.tuya.smart.scene.recommend.list.RecommendListFragment
import com.tuya.smart.scene.recommend.list.RecommendListTitleAdapter
import com.tuya.smart.tuyapackconfig.PackConfig
import com.tuya.smart.tymodule_annotation.TYService

@TYService("com.tuya.smart.scene.business.service.SceneRecommendService")
class SceneRecommendServiceImpl : SceneRecommendService() {
    // Starts a refresh of the cached recommendations and returns the currently cached list
    override fun requestRecommendSceneWithDeviceIds(
        devIds: String,
        callback: IRecommendWithDevicesResult?
    ): MutableList<RecommendPlainScene>? {
        RecommendService.requestRecommendSceneWithDeviceIds(
            RelationUtil.relationId,
            devIds,
            1,
            object : IResultCallback<ArrayList<RecommendPlainScene>> {
                override fun onError(errCode: String?, errMsg: String?) {
                    // Errors are forwarded unchanged, and the cache is left as it was.
                    callback?.onError(errCode, errMsg)
                }

                override fun onSuccess(result: ArrayList<RecommendPlainScene>?) {
                    // The caller receives every result, including null or empty lists.
                    callback?.onSuccess(result)
                    result?.let {
                        // Only a non-empty list overwrites the cache, so an empty response keeps
                        // the previously stored recommendations.
                        if (it.isNotEmpty()) {
                            val deviceRecommendSceneList = JSON.toJSONString(result)
                            SharePreferenceUtil.putDeviceRecommendScene(deviceRecommendSceneList)
                        }
                    }
                }
            })

        // The cache is read right after the request is issued. Whether the list includes this
        // request's response depends on when RecommendService calls onSuccess.
        var deviceRecommendSceneList =
            JSON.parseArray(SharePreferenceUtil.getDeviceRecommendScene(), RecommendPlainScene::class.java)
        return deviceRecommendSceneList
    }

    override fun matchScene(activity: Activity) {
        RecommendDialogManager.getInstance().matchScene(activity)

    }


    override fun loadRecommendData(activity: Activity, devId: String, listener: ILoadDataListener?) {
        RecommendDialogManager.getInstance().loadRecommendData(activity, devId, listener)
    }

    /**
     * The activity argument is not used, because the manager's onDestroy takes no parameters.
     */
    override fun onDestroy(activity: Activity?) {
        RecommendDialogManager.getInstance().onDestroy()
    }

    override fun launchRecommendDetailForResult(context: Activity, recommendId: String?) {
        // The analytics source is always SOURCE_HOME_DEVICE for this entry point, whatever screen
        // calls it.
        RecommendDetailActivity.launchRecommendDetailForResult(context, recommendId, RecommendAnalysisUtil.SOURCE_HOME_DEVICE)
    }

    override fun launchRecommendDetail(
        context: Context,
        recommendId: Long,
        recommendScene: RecommendScene?,
        source: String
    ) {
        // The caller's source is passed through, unlike the adapter click handlers, which fix
        // their own source.
        RecommendDetailActivity.launchRecommendDetail(context, recommendId, source, recommendScene)
    }

    override fun exposeTemplateRecommend(recommendScene: RecommendScene, sort: Int) {
        RecommendAnalysisUtil.exposeTemplateRecommendList(recommendScene, sort)
    }

    override fun providerRecommendAutomationFragment(): Fragment {
        // The automation and manual fragments differ only in the SceneType passed to newInstance.
        return RecommendListFragment.newInstance(SceneType.SCENE_TYPE_AUTOMATION)
    }

    override fun providerRecommendAutomationAdapter(context: Context): ListAdapter<RecommendScene, RecyclerView.ViewHolder> {
        // The click position is ignored. Each click opens the detail screen with SOURCE_TEMPLATE
        // and then records templateRecommendClick for the scene.
        return RecommendListAdapter(onRecommendClickListener = { recommendScene: RecommendScene, position: Int ->
            RecommendDetailActivity.launchRecommendDetail(
                context,
                recommendScene.id,
                RecommendAnalysisUtil.SOURCE_TEMPLATE
            )
            RecommendAnalysisUtil.templateRecommendClick(recommendScene)
        })
    }


    override fun providerRecommendManualFragment(): Fragment {
        return RecommendListFragment.newInstance(SceneType.SCENE_TYPE_MANUAL)
    }

    override fun providerRecommendManualAdapter(context: Context): ListAdapter<RecommendScene, RecyclerView.ViewHolder> {
        // This handler matches the automation adapter's, so any change to click behaviour must be
        // made in both places.
        return RecommendListAdapter(onRecommendClickListener = { recommendScene: RecommendScene, position: Int ->
            RecommendDetailActivity.launchRecommendDetail(
                context,
                recommendScene.id,
                RecommendAnalysisUtil.SOURCE_TEMPLATE
            )
            RecommendAnalysisUtil.templateRecommendClick(recommendScene)
        })
    }

    override fun providerDashboardRecommendAdapter(
        context: Context,
        startForResult: ActivityResultLauncher<Intent>,
        unlikeRecommend: (Long) -> Unit
    ): ListAdapter<RecommendScene, RecyclerView.ViewHolder> {
        // unlikeRecommend goes straight to the adapter. A click opens the detail screen through
        // startForResult, so the caller's launcher gets the result. It also passes the full scene
        // object, then logs homeRecommendClick.
        return DashboardRecommendAdapter(unlikeRecommend, itemClick = { recommendScene: RecommendScene ->
            RecommendDetailActivity.launchRecommendDetailForResult(
                startForResult,
                context,
                recommendScene.id,
                RecommendAnalysisUtil.SOURCE_HOME,
                recommendScene
            )
            RecommendAnalysisUtil.homeRecommendClick(recommendScene)
        })
    }

    override fun providerAutomationTitleAdapter(titleSize: Int?): ListAdapter<String, RecyclerView.ViewHolder> {
        // The automation and manual title adapters are built the same way. A null titleSize is
        // passed through as is.
        return RecommendListTitleAdapter(titleSize)
    }

    override fun providerManualTitleAdapter(titleSize: Int?): ListAdapter<String, RecyclerView.ViewHolder> {
        return RecommendListTitleAdapter(titleSize)
    }

    override fun getRecommendDialogFragmentName(): String? {
        // This returns the fragment's class name as a string, not an instance.
        return RecommendDialogFragment::class.java.name
    }

    override fun getRecommendDialogActivityName(): String? {
        return ""
    }

    override fun getRecommendDeviceCount(): Int {
        // The count comes from the PackConfig key and falls back to the app's
        // home_device_recom_count string resource. toInt throws NumberFormatException if the
        // resulting text is not an integer.
        return PackConfig.getString(
            "home_device_recom_count",
            MicroContext.getApplication().getString(R.string.home_device_recom_count)
        ).toInt()
    }
}
