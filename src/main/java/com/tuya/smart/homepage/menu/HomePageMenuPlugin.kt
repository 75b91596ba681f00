/*
 * Implements HomePageMenuApi by forwarding its calls to a HomePageMenuPresenter built at
 * construction, with the given fragment wrapped in a ViewDecorator. It also remembers the home id
 * from the last checkHomeMenuEntrance call, and gotoHomeMutliIpcPage relies on that id. Until
 * checkHomeMenuEntrance runs, the id stays 0 and the multi-camera page is not opened.
 */
package com.tuya.smart.homepage.menu

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.arch.clean.UseCaseThreadPoolScheduler
import com.tuya.smart.homepage.menu.api.HomePageMenuApi
import com.tuya.smart.homepage.menu.api.HomePageMenuContract
import com.tuya.smart.homepage.security.HomeMenuLogic

class HomePageMenuPlugin(fragment: Fragment?) :
    HomePageMenuApi {

    companion object {
        private val TAG = HomePageMenuPlugin::class.java.getSimpleName()
    }

    private var mPresenter: HomePageMenuContract.Presenter? = null
    private var currentHomeId: Long = 0

    init {
        L.d(TAG, "Construct HomePageMenuPlugin.")
        // The as? cast gives null when the fragment is null or does not implement the menu View
        // contract, so the decorator may hold no view.
        val viewDecorator: ViewDecorator =
            ViewDecorator(fragment as? HomePageMenuContract.View<HomePageMenuContract.Presenter>)
        mPresenter = HomePageMenuPresenter(
            UseCaseHandler.get(
                UseCaseThreadPoolScheduler()
            ), viewDecorator
        )
    }

    override fun checkHomeMenuEntrance(homeId: Long) {
        // The id is stored before the checks so that a later gotoHomeMutliIpcPage opens the page
        // for this same home.
        currentHomeId = homeId
        mPresenter?.checkHomeElectionGatewayEntrance(homeId)
        mPresenter?.checkHomeEnergyManagementEntrance(homeId, null)
        mPresenter?.checkHomeSecurityEntrance(homeId, null)
        mPresenter?.checkIpcPreviewEntrance(homeId)
    }

    override fun clearCurrentMenu() {
        mPresenter?.requestClearCurrentMenu()
    }

    override fun gotoHomeElectionGateway(context: Context) {
        // Callers must pass an Activity here and in gotoHomeEnergyManagement; any other Context
        // makes the cast throw.
        mPresenter?.gotoHomeElectionGateway(context as Activity)
    }

    override fun gotoHomeEnergyManagement(context: Context) {
        mPresenter?.gotoHomeEnergyManagement(context as Activity)
    }

    override fun gotoHomeSecurity(context: Context) {
        mPresenter?.gotoHomeSecurity(context)
    }

    override fun gotoHomeMutliIpcPage(context: Context) {
        // A stored id of 0 means no home has been checked yet, so nothing is routed.
        if (currentHomeId != 0L) {
            val bundle = Bundle()
            bundle.putLong("homeId", currentHomeId)
            // Opens the "camera_mutli_panel" route with the current home id under the "homeId"
            // extra.
            UrlRouter.execute(
                UrlRouter.makeBuilder(
                    context,
                    "camera_mutli_panel"
                ).putExtras(bundle)
            )
        }
    }

    override fun onDestory() {
        mPresenter?.onDestory()
    }

    override fun provideHomePageMenuLogic(fragment: Fragment): HomeMenuLogic {
        // mPresenter is assigned in init and nothing here sets it back to null, so the !! does not
        // throw.
        return HomeMenuLogic(fragment, mPresenter!!)
    }
}
