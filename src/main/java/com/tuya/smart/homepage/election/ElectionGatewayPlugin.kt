/*
 * Entry point of the election gateway feature, which builds one presenter when it is constructed.
 * That presenter gets a use case handler backed by a thread pool scheduler and a ViewDecorator
 * around the context and the fragment. The public calls that check the entrance or navigate
 * forward to that presenter. The homepage logic objects it hands out share the same presenter.
 */
package com.tuya.smart.homepage.election

import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.arch.clean.UseCaseThreadPoolScheduler
import com.tuya.smart.homepage.election.api.ElectionGatewayApi
import com.tuya.smart.homepage.election.api.ElectionGatewayContract

/**
 * 双链路网关插件类
 *
 * 此类是双链路网关的插件入口，持有双链路网关的 Presenter 业务层实现对象，并对外提供确认双链路网关入口显隐、
 * 跳转至双链路网关页面的方法
 */
class ElectionGatewayPlugin constructor(context: Context, fragment: Fragment?) :
    ElectionGatewayApi {

    /**
     * This is set in init and never reassigned here, so the forwarding calls below always reach a
     * presenter and the !! in provideHomeElectionGatewayLogic cannot throw.
     */
    private var mPresenter: ElectionGatewayContract.Presenter? = null

    companion object {
        private val TAG = ElectionGatewayPlugin::class.java.simpleName
    }

    init {
        L.d(TAG, "Construct ElectionGatewayPlugin.")

        // The safe cast gives the decorator a null view when the fragment is null or does not
        // implement the election gateway View contract.
        mPresenter = ElectionGatewayPresenter(
            UseCaseHandler.get(UseCaseThreadPoolScheduler()),
            ViewDecorator(
                context,
                fragment as? ElectionGatewayContract.View<ElectionGatewayContract.Presenter>
            )
        )
    }

    override fun checkHomeElectionGatewayEntrance(homeId: Long) {
        L.v(TAG, "checkHomeEnergyManagementEntrance.")

        mPresenter?.checkHomeElectionGatewayEntrance(homeId)
    }

    override fun gotoHomeElectionGateway(context: Activity) {
        L.v(TAG, "gotoHomeElectionGateway.")

        mPresenter?.gotoHomeElectionGateway(context)
    }

    override fun provideHomeElectionGatewayLogic(fragment: Fragment?): ElectionGatewayHomeFragmentLogic {
        // Each call creates a new logic object, but all of them share the single presenter built
        // in init.
        return ElectionGatewayHomeFragmentLogic(fragment, mPresenter!!)
    }
}
