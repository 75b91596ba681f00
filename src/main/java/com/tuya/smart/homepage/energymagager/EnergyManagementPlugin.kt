/*
 * Adapts a host fragment to EnergyManagementApi by building one presenter at construction and
 * handing entrance checks, navigation and fragment-logic creation to it. The presenter is bound to
 * the fragment's lifecycle and runs its use cases through a handler backed by a thread-pool
 * scheduler. The two listener-registration overrides only write a log line.
 */
package com.tuya.smart.homepage.energymagager

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.arch.clean.UseCaseThreadPoolScheduler
import com.tuya.smart.homepage.api.VisibilityListener
import com.tuya.smart.homepage.energy.management.api.EnergyManagementApi
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener
import com.tuya.smart.homepage.energymanagement.EnergyManagementHomeFragmentLogic
import com.tuya.smart.homepage.energymanagement.EnergyManagementPresenter
import com.tuya.smart.homepage.energymanagement.ViewDecorator

class EnergyManagementPlugin(context: Context, fragment: Fragment) : EnergyManagementApi {
    /**
     * Assigned only in init and never reset, so the null-safe calls below always reach a presenter
     * and the !! in provideHomeEnergyManagerLogic does not throw.
     */
    private var mPresenter: EnergyManagementContract.Presenter? = null

    init {
        L.d(TAG, "Construct EnergyManagementPlugin.")
        // The fragment is used as the view only when it implements the contract view.
        mPresenter = EnergyManagementPresenter(
            fragment.lifecycle,
            UseCaseHandler.get(UseCaseThreadPoolScheduler()),
            ViewDecorator(context, fragment as? EnergyManagementContract.View<EnergyManagementContract.Presenter>)
        )
    }

    override fun checkHomeEnergyManagementEntrance(
        homeId: kotlin.Long,
        listener: EnergyManagementResultListener?
    ) {
        L.v(TAG, "checkHomeEnergyManagementEntrance.")
        // Nothing is returned here; whatever the presenter reports is delivered through the
        // listener, which may itself be null.
        mPresenter?.checkHomeEnergyManagementEntrance(homeId, listener)

    }

    override fun gotoHomeEnergyManagement(context: Activity) {
        L.v(TAG, "gotoHomeEnergyManagement.")
        mPresenter?.gotoHomeEnergyManagement(context)
    }

    @Deprecated("things aren't meant to be.")
    override fun registerEnergyManagementIconVisibilityListener(listener: VisibilityListener) {
        L.d(TAG, "TODO")
    }

    @Deprecated("things aren't meant to be.")
    override fun unregisterEnergyManagementIconVisibilityListener(listener: VisibilityListener) {
        L.d(TAG, "TODO")
    }

    /**
     * Each call builds a new logic object, but every one of them shares this plugin's single
     * presenter.
     */
    override fun provideHomeEnergyManagerLogic(fragment: Fragment?): EnergyManagementHomeFragmentLogic {
        return EnergyManagementHomeFragmentLogic(
            fragment,
            mPresenter!!
        )
    }

    companion object {
        private val TAG = EnergyManagementPlugin::class.java.simpleName
    }
}
