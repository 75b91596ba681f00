/*
 * Presenter for the home page menu. It looks up the energy-management, security and
 * election-gateway services through MicroContext and gets a fragment-bound API from each service
 * it finds. It also registers a listener on each service that turns View.VISIBLE, or any other
 * value, into a boolean sent to the ViewDecorator. The check and goto calls pass the home id or
 * Activity on to those APIs. The IPC entrance is computed here from the cached home item list and
 * stored settings. onDestory drops the APIs and unregisters the listeners that init registered.
 */
package com.tuya.smart.homepage.menu

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.tuya.smart.android.base.database.StorageHelper
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.homearmed.protection.api.listener.OnAlarmStatusListener
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener
import com.tuya.smart.homepage.api.VisibilityListener
import com.tuya.smart.homepage.election.api.AbsElectionGatewayService
import com.tuya.smart.homepage.election.api.ElectionGatewayApi
import com.tuya.smart.homepage.energy.management.api.AbsEnergyManagementService
import com.tuya.smart.homepage.energy.management.api.EnergyManagementApi
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener
import com.tuya.smart.homepage.menu.api.HomePageMenuContract
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager
import com.tuya.smart.homepage.security.api.AbsSecurityService
import com.tuya.smart.homepage.security.api.SecurityApi
import com.tuya.smart.homepage.view.bean.HomeItemUIBean

class HomePageMenuPresenter(
    val useCaseHandler: UseCaseHandler,
    private val viewDecorator: ViewDecorator
) :
    HomePageMenuContract.Presenter {
    companion object {
        private val TAG = HomePageMenuPresenter::class.java.getSimpleName()
    }

    /**
     * Resolved on first access; when no implementation is registered the value is null, init skips
     * that feature and all its calls become no-ops.
     */
    private val energyManagementService: AbsEnergyManagementService? by lazy {
        MicroContext.findServiceByInterface<AbsEnergyManagementService>(
            AbsEnergyManagementService::class.java.name
        )
    }

    private val securityService: AbsSecurityService? by lazy {
        MicroContext.findServiceByInterface<AbsSecurityService>(AbsSecurityService::class.java.name)
    }

    private val electionGatewayService: AbsElectionGatewayService? by lazy {
        MicroContext.findServiceByInterface<AbsElectionGatewayService>(
            AbsElectionGatewayService::class.java.name
        )
    }

    /**
     * Each API stays null when its service is missing or the decorator has no fragment, and is set
     * back to null by onDestory.
     */
    private var mEnergyManagementApi: EnergyManagementApi? = null
    private var mEnergyManagementVisibilityListener: VisibilityListener? = null

    private var mSecurityApi: SecurityApi? = null
    private var mSecurityVisibilityListener: VisibilityListener? = null

    private var mElectionGatewayApi: ElectionGatewayApi? = null
    private var mElectionGatewayVisibilityListener: VisibilityListener? = null

    init {
        energyManagementService?.let { service ->
            mEnergyManagementApi = viewDecorator.fragment()?.let {
                service.obtain(it)
            }
            mEnergyManagementVisibilityListener =
                object :
                    VisibilityListener {
                    // Only View.VISIBLE shows the entrance; INVISIBLE and GONE both hide it.
                    override fun onVisibilityChanged(visibility: Int) {
                        viewDecorator.onEnergyManagementEntranceVisible(
                            visibility == View.VISIBLE
                        )

                    }
                }
            service.registerEnergyManagementIconVisibilityListener(
                mEnergyManagementVisibilityListener!!
            )
        }

        securityService?.let { service ->
            mSecurityApi = viewDecorator.fragment()?.let {
                service.obtain(it)
            }
            mSecurityVisibilityListener = object : VisibilityListener {
                override fun onVisibilityChanged(visibility: Int) {
                    viewDecorator.onSecurityEntranceVisible(visibility == View.VISIBLE)
                }
            }
            service.registerSecurityIconVisibilityListener(mSecurityVisibilityListener!!)
        }

        electionGatewayService?.let { service ->
            mElectionGatewayApi = viewDecorator.fragment()?.let {
                service.obtain(it)
            }
            mElectionGatewayVisibilityListener = object : VisibilityListener {
                override fun onVisibilityChanged(visibility: Int) {
                    viewDecorator.onElectionGatewayEntranceVisible(visibility == View.VISIBLE)
                }
            }
            service.registerElectionGatewayIconVisibilityListener(mElectionGatewayVisibilityListener!!)
        }
    }

    override fun start() {
        L.v(TAG, "start")
    }

    override fun checkHomeElectionGatewayEntrance(homeId: Long) {
        mElectionGatewayApi?.checkHomeElectionGatewayEntrance(homeId)
    }

    override fun checkHomeEnergyManagementEntrance(
        homeId: Long,
        listener: EnergyManagementResultListener?
    ) {
        mEnergyManagementApi?.checkHomeEnergyManagementEntrance(
            homeId,
            null
        )
    }

    override fun checkHomeSecurityAlarm(homeId: Long, listener: OnAlarmStatusListener?) {
        mSecurityApi?.checkHomeSecurityAlarm(homeId, null)
    }

    override fun checkHomeSecurityEntrance(homeId: Long, listener: OnResultCallbackListener?) {
        mSecurityApi?.checkHomeSecurityEntrance(homeId, null)
    }

    override fun checkIpcPreviewEntrance(homeId: Long) {
        // The count uses the item list held by the FamilyHomeDataManager singleton.
        val itemlist = FamilyHomeDataManager.getInstance().uiBeanList
        getIpcCount(itemlist)
    }

    // Shows the IPC preview entrance once the home owns at least the configured number of cameras.
    fun getIpcCount(itemList: List<HomeItemUIBean>?) {
        // Reads the feature switch and camera threshold from StorageHelper; the threshold is 0
        // when it has not been stored.
        val ipcSwitch = StorageHelper.getBooleanValue("ipc_switch")
        val threshold = StorageHelper.getIntValue("ipc_threshold", 0)

        // A disabled switch or a zero threshold hides the entrance without counting anything.
        if (!ipcSwitch || threshold == 0) {
            viewDecorator.onIpcPreviewVisible(false)
            return
        }
        var cameraCount = 0
        if (itemList != null) {
            for (item in itemList) {
                // Items with no category and shared items are skipped; only category "sp" adds to
                // the count.
                if (item.category == null || item.isShared) continue
                if (TextUtils.equals(item.category, "sp")) {
                    cameraCount++
                }
                // Stops early once the threshold is reached. For example, with threshold 2 and
                // items [shared sp, sp, other, sp], the count goes 0, 1, 1, 2 and the loop breaks
                // on the last item.
                if (cameraCount >= threshold) {
                    break
                }
            }
        }
        // A null list leaves the count at 0, so any positive threshold hides the entrance.
        if (cameraCount >= threshold) {
            viewDecorator.onIpcPreviewVisible(true)
        } else {
            viewDecorator.onIpcPreviewVisible(false)
        }
    }

    override fun gotoHomeElectionGateway(context: Activity) {
        mElectionGatewayApi?.gotoHomeElectionGateway(context)
    }

    override fun gotoHomeEnergyManagement(context: Activity) {
        mEnergyManagementApi?.gotoHomeEnergyManagement(context)
    }

    override fun gotoHomeSecurity(context: Context) {
        mSecurityApi?.gotoHomeSecurity(context)
    }

    override fun onDestory() {
        mElectionGatewayApi = null
        mEnergyManagementApi = null
        mSecurityApi = null
        // Each !! holds because init sets a listener whenever its lazily resolved service is
        // non-null, and that service value does not change afterwards.
        securityService?.unregisterSecurityIconVisibilityListener(mSecurityVisibilityListener!!)
        energyManagementService?.unregisterEnergyManagementIconVisibilityListener(
            mEnergyManagementVisibilityListener!!
        )
        electionGatewayService?.unregisterElectionGatewayIconVisibilityListener(
            mElectionGatewayVisibilityListener!!
        )
    }

    override fun requestClearCurrentMenu() {
        L.v(TAG, "requestClearCurrentMenu")
        // Resets all four shared flags in HomeMenuManager to false.
        HomeMenuManager.clearAllMenu()
    }
}
