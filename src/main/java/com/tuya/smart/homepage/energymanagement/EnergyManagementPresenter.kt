/*
 * Presenter that decides whether the home page shows the energy-management entrance and opens the
 * energy panel. checkHomeEnergyManagementEntrance asks the model for an entrance flag and product
 * id, shows or hides the entrance, and then fetches the panel ProductBean.
 * gotoHomeEnergyManagement prefers the mini program when supported. If nothing is loaded yet, it
 * runs the check once for the current home and opens the panel when the product info arrives,
 * using tempContext and autoOpenPanel. A lifecycle observer runs a home-page block on the first
 * resume after returning from the panel.
 */
package com.tuya.smart.homepage.energymanagement

import android.app.Activity
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.NetworkUtil
import com.tuya.smart.api.MicroContext
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.service.R
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.energy.management.api.AbsEnergyManagementService
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementPanelInfoResultListener
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener
import com.tuya.smart.homepage.energymagager.model.EnergyManagementModel
import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper
import com.tuya.smart.intelligence.api.SmartServiceHelper
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.bean.ProductBean
import com.tuya.smart.utils.ToastUtil

class EnergyManagementPresenter(
    val lifecycle: Lifecycle,
    val useCaseHandler: UseCaseHandler,
    viewDecorator: EnergyManagementContract.View<EnergyManagementContract.Presenter>
) : EnergyManagementContract.Presenter {

    companion object {
        private val TAG = EnergyManagementPresenter::class.java.simpleName
    }

    private val viewDecorator: EnergyManagementContract.View<EnergyManagementContract.Presenter>
    /**
     * Set by each successful entrance check. It is used both as the product id for the info
     * request and as the id handed to the panel.
     */
    var mPid: String? = null
    private var mEnergyManagementEntranceProductBean: ProductBean? = null
    private var tempContext: Activity? = null
    /**
     * Set together with tempContext only by gotoHomeEnergyManagement. clearTempVar resets both
     * after the info request succeeds or either request fails.
     */
    private var autoOpenPanel = false
    private var shouldTryLoadPid = true //不需要每次都去try pid，跳转rn时查一次
    /**
     * Set when the panel is opened with intelligence support, and consumed by the next onResume.
     */
    private var backFromPanel = false
    private val lifecycleListenerDelegate: SimpleLifecycleWrapper by lazy {
        object : SimpleLifecycleWrapper() {
            override fun onResume(owner: LifecycleOwner) {
                // Only the first resume after opening the panel runs the block, because the flag
                // is reset right after.
                if (backFromPanel) MicroContext.findServiceByInterface<AbsHomeCommonLogicService?>(
                    AbsHomeCommonLogicService::class.java.name
                )?.executeBlock("home_back_from_energy_rn_panel")
                backFromPanel = false
            }
        }
    }

    private var homeEnergyManagementModel: EnergyManagementModel? = null
    private var mAbsPanelCallerService: AbsPanelCallerService? = null

    init {
        this.viewDecorator = viewDecorator
        // The presenter registers itself with the view before the model and services are set up.
        this.viewDecorator.setPresenter(this)
        homeEnergyManagementModel = EnergyManagementModel()
        mAbsPanelCallerService = MicroContext.getServiceManager().findServiceByInterface<AbsPanelCallerService?>(
            AbsPanelCallerService::class.java.name
        )
        // lifecycleListener is a getter with no backing field, so reading it here before its
        // declaration works. This first access builds the lazy wrapper.
        lifecycle.addObserver(lifecycleListener)
    }

    /**
     * shouldTryLoadPid is not reset here, so the automatic load in gotoHomeEnergyManagement
     * happens at most once per presenter.
     */
    private fun clearTempVar() {
        tempContext = null
        autoOpenPanel = false
    }

    private fun getEnergyManagementEntranceInfo(homeId: Long, productIds: String) {
        // This presenter always requests the info with zigbeeGroup set to true.
        homeEnergyManagementModel?.getEnergyManagementEntranceInfo(homeId, productIds, true, object : EnergyManagementPanelInfoResultListener {
            override fun onError(errorCode: String?, errorMessage: String?) {
                L.e(TAG, String.format("onError, errorCode: %s, errorMsg: %s", errorCode, errorMessage))
                clearTempVar()
            }

            override fun onSuccess(productBean: ProductBean) {
                L.v(TAG, "getEnergyManagementEntranceInfo ok")
                mEnergyManagementEntranceProductBean = productBean
                // The panel opens only when a tap triggered this load. The repeated call then
                // finds the bean cached and goes straight to the panel branch.
                if (autoOpenPanel) gotoHomeEnergyManagement(tempContext!!)
                clearTempVar()
            }
        })
    }

    override fun checkHomeEnergyManagementEntrance(homeId: Long, listener: EnergyManagementResultListener?) {
        L.v(TAG, "checkHomeEnergyManagementEntrance：homeId:$homeId")
        homeEnergyManagementModel?.checkEnergyManagementEntrance(homeId, object : EnergyManagementResultListener {
            override fun onError(errorCode: String?, errorMessage: String?) {
                L.e(TAG, String.format("onError, errorCode: %s, errorMsg: %s", errorCode, errorMessage))
                listener?.onError(errorCode, errorMessage)
                clearTempVar()
            }

            override fun onSuccess(entrance: Boolean, pId: String) {
                L.v(TAG, "checkHomeEnergyManagementEntrance：onSuccess:$entrance,$pId")
                mPid = pId
                // The entrance is hidden only when intelligence is unsupported and the server
                // returns false. With intelligence supported and entrance false, it is still shown
                // and the listener receives true.
                if (!SmartServiceHelper.isSupportIntelligence() && !entrance) {
                    requestHideEnergyManagementEntrance()
                    listener?.onSuccess(false, pId)
                } else {
                    requestShowEnergyManagementEntrance()
                    listener?.onSuccess(true, pId)
                }
                // The product info is fetched in both branches, so the bean is cached even when
                // the entrance is hidden.
                getEnergyManagementEntranceInfo(homeId, pId)
            }
        })
    }

    override fun gotoHomeEnergyManagement(context: Activity) {
        if (SmartServiceHelper.isSupportMiniProgram()) {
            SmartServiceHelper.startEnergyMiniProgram(context)
            return
        }
        // On a first tap before any check, all three conditions hold and a load starts. A later
        // tap with the data still missing skips this branch and ends in the toast below.
        if (mEnergyManagementEntranceProductBean == null && mPid == null && shouldTryLoadPid) {
            tempContext = context
            shouldTryLoadPid = false
            autoOpenPanel = true
            val service = MicroContext.findServiceByInterface<AbsFamilyService?>(AbsFamilyService::class.java.name)
            // Without a family service no check runs, and tempContext and autoOpenPanel stay set
            // until some later check finishes.
            service?.let {
                checkHomeEnergyManagementEntrance(it.currentHomeId, null)
            }
            return
        }

        L.v(TAG, "gotoHomeEnergyManagement " + (mEnergyManagementEntranceProductBean == null))
        // The panel needs both a cached bean and an available network. Any other case shows the
        // network-failure toast.
        if (mEnergyManagementEntranceProductBean != null && NetworkUtil.networkAvailable(context)) {
            backFromPanel = SmartServiceHelper.isSupportIntelligence()
            mEnergyManagementEntranceProductBean?.let {
                val i18nTime = it.i18nTime
                mAbsPanelCallerService?.goUniversalPanel(
                    context,
                    mEnergyManagementEntranceProductBean?.uiInfo,
                    mPid,
                    i18nTime,
                    null,
                    null
                )
            }
        } else {
            ToastUtil.showToast(context, R.string.ty_network_request_fail_dialog_tip)
        }
    }

    override fun requestHideEnergyManagementEntrance() {
        viewDecorator.hideEnergyManagementEntrance()
        (MicroContext.findServiceByInterface<AbsEnergyManagementService>(AbsEnergyManagementService::class.java.name))
            .onEnergyManagementIconVisibilityChange(View.GONE)
    }

    override fun requestShowEnergyManagementEntrance() {
        viewDecorator.showEnergyManagementEntrance()
        (MicroContext.findServiceByInterface<AbsEnergyManagementService>(AbsEnergyManagementService::class.java.name))
            .onEnergyManagementIconVisibilityChange(View.VISIBLE)
    }

    /**
     * Starting has no work beyond logging, because loading is driven by
     * checkHomeEnergyManagementEntrance.
     */
    override fun start() {
        L.v(TAG, "start")
    }

    /**
     * The getter returns the lazy delegate, so every access yields the same observer instance.
     */
    private val lifecycleListener: SimpleLifecycleWrapper
        get() = lifecycleListenerDelegate


}
