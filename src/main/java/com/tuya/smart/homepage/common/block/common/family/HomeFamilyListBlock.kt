/*
 * Decides whether the home page shows its function manager and its dashboard for the current
 * family. Running it builds one compose request from two sub-requests, the available family list
 * and a per-home extra info map, and executes it on the IO scheduler. On success, the current
 * family's extra info is passed to FamilyHomeUtils, and the results are broadcast through the two
 * CommonBooleanBlock instances registered in onCreate. A Runnable given to the family list request
 * handles its failure and hides the function manager only for a default home.
 */
package com.tuya.smart.homepage.common.block.common.family

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.api.MicroContext
import com.tuya.smart.asynclib.schedulers.ThreadEnv
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.family.api.AbsFamilyBusinessService
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.api.log
import com.tuya.smart.homepage.common.block.common.data.CommonBooleanBlock
import com.tuya.smart.homepage.model.family.AvailableFamilyListRequest
import com.tuya.smart.homepage.model.family.ComposeMissionSuccessCallback
import com.tuya.smart.homepage.model.family.FamilyComposeRequest
import com.tuya.smart.homepage.model.family.FamilyExtraInfoMapRequest
import com.tuya.smart.homepage.model.family.bean.HomeComplexBean
import com.tuya.smart.homepage.utils.FamilyHomeUtils
import java.util.concurrent.CountDownLatch

class HomeFamilyListBlock(
    private val context: Context,
    lifecycleOwner: LifecycleOwner,
) : BaseLogicBlock(lifecycleOwner, "home_family_list") {


    /**
     * The key "show_dashboard" must match the key read by the "home_dashboard_changed"
     * CommonBooleanBlock registered in onCreate.
     */
    private fun notifyShowDashboard(show: Boolean) {
        MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
            AbsHomeCommonLogicService::class.java.name)?.apply {
            executeBlock("home_dashboard_changed", Bundle().also {
                it.putBoolean("show_dashboard", show)
            })
        }
    }

    /**
     * Same pattern as notifyShowDashboard, using the "show_func_manager" key of the
     * "home_family_state_changed" block.
     */
    private fun notifyShowFunc(show: Boolean) {
        MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
            AbsHomeCommonLogicService::class.java.name)?.apply {
            executeBlock("home_family_state_changed", Bundle().also {
                it.putBoolean("show_func_manager", show)
            })
        }
    }


    /**
     * Called only at the end of onSuccess, so removeAutoStart for "home_family_list" is never
     * requested when the composed request does not succeed.
     */
    private fun removeFromAutoStart() {
        MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
            AbsHomeCommonLogicService::class.java.name)?.apply {
            removeAutoStart("home_family_list")
        }
    }


    /**
     * Registers the two boolean blocks that notifyShowFunc and notifyShowDashboard execute by
     * name, reusing their block names and keys exactly.
     */
    override fun onCreate(owner: LifecycleOwner) {
        MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
            AbsHomeCommonLogicService::class.java.name)?.apply {
            this.addLogic(
                CommonBooleanBlock(
                    lifecycleOwner = owner,
                    blockName = "home_family_state_changed",
                    key = "show_func_manager",
                )
            )

            this.addLogic(
                CommonBooleanBlock(
                    lifecycleOwner = owner,
                    blockName = "home_dashboard_changed",
                    key = "show_dashboard",
                )
            )
        }
    }

    override fun run(bundle: Bundle?) {
        // The latch count of 2 matches the two add calls below; adding or removing a sub-request
        // means changing this count as well.
        FamilyComposeRequest.Builder(CountDownLatch(2))  // 实际任务数量
                .add(AvailableFamilyListRequest(Runnable {
                    val familyService = MicroContext.findServiceByInterface<AbsFamilyService>(
                        AbsFamilyService::class.java.name)
                    // Nothing is sent unless the family service is present. isDefaultFamily stays
                    // false unless both the business service and its default-family logic exist,
                    // so a missing business service still leads to notifyShowFunc(true).
                    if (familyService != null) {
                        // 请求可用家庭列表失败
                        val fbs = MicroContext.findServiceByInterface<AbsFamilyBusinessService>(
                            AbsFamilyBusinessService::class.java.name)
                        var isDefaultFamily = false
                        val familyLogic = fbs?.obtainDefaultFamilyLogic(context)
                        if (fbs != null && familyLogic != null) {
                            // 当前家庭不是default，则显示
                            isDefaultFamily = familyLogic.isDefaultHome(
                                familyService.currentHomeId,
                                familyService.currentHomeName)
                        }
                        log("HomeFamilyListBlock", "request failed, is default home:${isDefaultFamily}")
                        notifyShowFunc(!isDefaultFamily)
                    }
                }))
                .add(FamilyExtraInfoMapRequest())
                .build().apply {
                    setOnComposeSuccess(object : ComposeMissionSuccessCallback {
                        override fun onSuccess(homeComplexBean: HomeComplexBean) {
                            // 家庭额外信息获取成功
                            // 判断是否展示功能列表
                            var extraInfo = homeComplexBean.homeExtras?.let {
                                // Extras are looked up by the current family's home id, with 0 as
                                // the key when there is no current family; a null homeExtras map
                                // yields a null extraInfo.
                                it[homeComplexBean.currentFamily?.homeId ?: 0]
                            }
                            // With no extras for that home, only an error is logged and neither
                            // flag is sent, but removeFromAutoStart below still runs.
                            if (extraInfo != null) {
                                var needShowFuncManager = FamilyHomeUtils.showHomeFuncManager(
                                    context,
                                    homeComplexBean.availableFamilies,
                                    homeComplexBean.currentFamily,
                                    extraInfo)
                                notifyShowFunc(needShowFuncManager)
                                // The dashboard is shown exactly when the current family's info is
                                // complete, independent of the function manager decision above.
                                val isInfoCompleted = FamilyHomeUtils.isFamilyInfoCompleted(
                                    context, homeComplexBean.currentFamily, extraInfo)

                                log("HomeFamilyListBlock",
                                    "compose success, show func:$needShowFuncManager, info complete:$isInfoCompleted")
                                notifyShowDashboard(isInfoCompleted)
                            } else {
                                log("HomeFamilyListBlock", "request error")
                            }
                            removeFromAutoStart()
                        }
                    })
                }.run {
                    // run returns right after handing the request to the IO scheduler; the results
                    // arrive later through the callbacks above.
                    ThreadEnv.io().execute(this)
                }
    }

}
