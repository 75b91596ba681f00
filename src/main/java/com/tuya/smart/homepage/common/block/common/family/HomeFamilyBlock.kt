/*
 * Tracks the current family and turns family-service callbacks into named home-page blocks. On
 * create it first copies the current home id, then adds the helper blocks it will later trigger
 * through the common logic service, and only then registers its observers; on destroy it
 * unregisters those observers. A family shift updates the id, tells the family use case and
 * dispatches the new id to this block's subscribers. Other events are forwarded by executing
 * blocks by name, carrying their data in a Bundle. The shared homeChangeBean is written here and
 * read by HomeAvailableFamilyChangedBlock.
 */
package com.tuya.smart.homepage.common.block.common.family

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver2
import com.tuya.smart.family.api.AbsFamilyBusinessService
import com.tuya.smart.family.api.listener.OnFamilyCompleteListener
import com.tuya.smart.family.api.listener.OnLeaveFamilyListener
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.log
import com.tuya.smart.homepage.bean.HomeChangeBean
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock
import com.tuya.smart.homepage.common.block.common.data.CommonBundleBlock
import com.tuya.smart.homepage.common.block.common.data.CommonIntBlock
import com.tuya.smart.homepage.common.block.common.data.CommonStringBlock
import com.tuya.smart.homepage.device.list.client.api.TuyaDeviceListBizClient
import com.tuya.smart.homepage.device.list.usecase.api.ITuyaFamilyUseCase

class HomeFamilyBlock(
    lifecycleOwner: LifecycleOwner,
) : ObservableBaseLogicBlock<Long>(lifecycleOwner, "home_family") {

    /**
     * Holds 0 until onCreate copies the service's current home id; after that only onFamilyShift
     * changes it, and run dispatches whatever value it holds.
     */
    private var familyId = 0L

    private val familyService: AbsFamilyService by lazy {
        MicroContext.findServiceByInterface<AbsFamilyService>(
            AbsFamilyService::class.java.name)
    }

    private val familyBusinessService: AbsFamilyBusinessService by lazy {
        MicroContext.findServiceByInterface<AbsFamilyBusinessService>(
            AbsFamilyBusinessService::class.java.name)
    }

    private val familyUC: ITuyaFamilyUseCase by lazy {
        TuyaDeviceListBizClient.getManager(MicroContext.getApplication()).getFamilyUseCase()
    }

    /**
     * Created once and changed in place: onNotifyAvailableFamiliesChanged overwrites both fields,
     * and HomeAvailableFamilyChangedBlock dispatches this same instance, so both sides share one
     * object.
     */
    val homeChangeBean: HomeChangeBean by lazy {
        HomeChangeBean(null, null)
    }

    private val familyObserver: OnFamilyChangeExObserver2 by lazy {
        object : OnFamilyChangeExObserver2 {
            override fun onFamilyShift(id: Long, familyName: String?) {
                log("HomeFamilyBlock", "onFamilyShift => $id")
                // The id is stored before shiftFamily and dispatch, so a later call to run
                // re-dispatches the shifted family rather than the previous one.
                familyId = id
                familyUC.shiftFamily(familyId)
                dispatchDataChange(familyId)
                // 通知到系列上面
                onCurrentFamilyNameChanged(familyName)
            }

            override fun onNotifyNoneFamily() {
            }

            override fun onCurrentFamilyNameChanged(familyName: String?) {
                log("HomeFamilyBlock", "onCurrentFamilyNameChanged => familyName:$familyName")
                // The Bundle key "name" matches the key given to the CommonStringBlock registered
                // for "home_family_name_changed" in onCreate; if the common logic service is not
                // found, nothing is sent.
                MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
                    AbsHomeCommonLogicService::class.java.name)?.apply {
                    executeBlock(
                        "home_family_name_changed",
                        Bundle().also {
                            it.putString("name", familyName)
                        }
                    )
                }
            }

            override fun onCurrentFamilyRemoved(
                familyId: Long,
                familyName: String?,
                updateByUser: Boolean,
            ) {
                log("HomeFamilyBlock", "onCurrentFamilyRemoved => familyID:$familyId")
                MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
                    AbsHomeCommonLogicService::class.java.name)?.apply {
                    // Packs the removed family's id, its name and whether the current user caused
                    // the removal into one Bundle for the CommonBundleBlock registered under this
                    // name.
                    executeBlock(
                        "home_current_family_removed",
                        Bundle().also {
                            it.putLong("familyId", familyId)
                            it.putString("familyName", familyName)
                            it.putBoolean("byCurrentUser", updateByUser)
                        }
                    )
                }
            }

            override fun onNotifyAvailableFamiliesChanged(
                list: MutableList<HomeBean>?,
                current: HomeBean?,
            ) {
                log("HomeFamilyBlock", "onNotifyAvailableFamiliesChanged => currentFamily:$current")
                // Both fields are written before the block is executed, because
                // HomeAvailableFamilyChangedBlock dispatches homeChangeBean as it stands at that
                // moment; either value may be null.
                homeChangeBean.families = list
                homeChangeBean.home = current

                MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
                    AbsHomeCommonLogicService::class.java.name)?.apply {
                    executeBlock("home_available_family_changed", null)
                }
            }

            /**
             * Forwards the no-family event as "home_no_family", carrying the current-user flag
             * under the key "whenFamilyRemove".
             */
            override fun onNotifyNoneFamily(updateByCurrentUser: Boolean) {
                log("HomeFamilyBlock", "onNotifyNoneFamily => whenFamilyRemove：$updateByCurrentUser")
                MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
                    AbsHomeCommonLogicService::class.java.name)?.apply {
                    executeBlock(
                        "home_no_family",
                        Bundle().also {
                            it.putBoolean("whenFamilyRemove", updateByCurrentUser)
                        }
                    )
                }
            }
        }
    }

    /**
     * Leaving a family and completed family info are both reported as bare block executions with a
     * null Bundle, matching the CommonIntBlock instances registered with a null key in onCreate.
     */
    private val leaveObserver: OnLeaveFamilyListener by lazy {
        OnLeaveFamilyListener {
            MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
                AbsHomeCommonLogicService::class.java.name)?.executeBlock("home_leave_family", null)
        }
    }

    private val infoCompleteObserver: OnFamilyCompleteListener by lazy {
        OnFamilyCompleteListener {
            MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
                AbsHomeCommonLogicService::class.java.name)?.executeBlock("home_family_info_complete", null)
        }
    }

    private fun removeObserver() {
        familyService.unRegisterFamilyShiftObserver(familyObserver)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The id is seeded before any observer is registered, so a run before the first shift
        // dispatches the service's current home rather than 0.
        familyId = familyService.currentHomeId


        // The helper blocks are added before the observers are registered, so the named blocks
        // added here already exist when a callback executes them; if the service lookup returns
        // null, none are added.
        MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
            AbsHomeCommonLogicService::class.java.name)?.apply {
            this.addLogic(HomeAvailableFamilyChangedBlock(this@HomeFamilyBlock, owner))

            this.addLogic(
                CommonIntBlock(
                    owner,
                    "home_leave_family",
                    null
                )
            )

            this.addLogic(
                CommonIntBlock(
                    owner,
                    "home_family_info_complete",
                    null
                )
            )

            // 家庭名称变化
            this.addLogic(
                CommonStringBlock(
                    owner,
                    "home_family_name_changed",
                    "name"
                )
            )

            // 当前家庭移除
            this.addLogic(
                CommonBundleBlock(
                    owner,
                    "home_current_family_removed"
                )
            )
        }


        familyService.registerFamilyShiftObserver(familyObserver)


        familyBusinessService.registerFamilyCompleteListener(infoCompleteObserver)


        familyBusinessService.registerLeaveFamilyListener(leaveObserver)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Unregisters the three observers added in onCreate, then lets the base class finish its
        // own destroy handling.
        familyService.unRegisterFamilyShiftObserver(familyObserver)
        familyBusinessService.unregisterFamilyCompleteListener(infoCompleteObserver)
        // 自退家庭监听
        familyBusinessService.unregisterLeaveFamilyListener(leaveObserver)
        super.onDestroy(owner)
    }


    override fun run(bundle: Bundle?) {
        // Re-dispatches the stored id on demand; before onCreate has run, this value is 0.
        dispatchDataChange(familyId)
    }

}
