/*
 * Decides whether the election gateway entrance is visible. It reads the home's device list from
 * the repository, keeps the devices that qualify for election, and shows the entrance when any
 * remain. A visibility change goes first to the decorated view and then to the
 * AbsElectionGatewayService found through MicroContext. Navigation opens the gateway page through
 * the URL router.
 */
package com.tuya.smart.homepage.election

import android.app.Activity
import android.view.View

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.homepage.election.api.AbsElectionGatewayService
import com.tuya.smart.homepage.election.api.ElectionGatewayContract
import com.tuya.smart.homepage.repo.provider.RepoFactory
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * 双链路网关表现层实现类
 *
 * 此类是双链路网关的业务层实现，且持有装饰者模式封装的 View，将需要改变 View 表现的逻辑
 * 转发至实际的 View 层实现对象进行实现。
 */
class ElectionGatewayPresenter(
    val useCaseHandler: UseCaseHandler,
    private val viewDecorator: ElectionGatewayContract.View<ElectionGatewayContract.Presenter>
) : ElectionGatewayContract.Presenter{

    companion object {
        private val TAG = ElectionGatewayPresenter::class.java.simpleName
    }

    init {
        // Registering here gives the view its presenter as soon as the presenter is constructed,
        // before the plugin makes any call on it.
        viewDecorator.setPresenter(this)
    }

    /**
     * Returns an empty list when the repository factory, the home data, the home bean or its
     * device list is null, so a home that is not loaded hides the entrance.
     */
    private fun getSupportElectionList(homeId: Long): List<DeviceBean> {
        val deviceList = RepoFactory.factoryDeviceCore()
            ?.getHomeDataInstance(homeId)?.homeBean?.deviceList
        if (deviceList != null) {
            return deviceList.filter {
                isSupportElection(it)
            }
        }
        return listOf()
    }

    /**
     * For Bluetooth, BLE mesh or beacon devices without Wi-Fi, the result is always true. Blue
     * mesh Wi-Fi devices use the cloud online flag, and the `return` inside the expression exits
     * the method directly. All other devices use isOnline.
     */
    private fun isOnline(dev: DeviceBean): Boolean {
        return if (dev.isBluetooth || dev.isBleMesh || dev.isBeacon) {
            //ble添加成功后, 不代表设备已经连上wifi. 因此在列表不用依赖于wifi的在线状态
            if (dev.productBean.hasWifi()) {
                if (dev.isBlueMeshWifi) {
                    return dev.isCloudOnline
                }
                dev.isOnline
            } else {
                true
            }
        } else dev.isOnline
    }

    /**
     * A device qualifies only if it is sig mesh or blue mesh, is online, and is its own
     * communication node. Its meta "supportElection" must also hold a Boolean true. A String
     * "true" or a missing key gives false.
     */
    private fun isSupportElection(deviceBean: DeviceBean): Boolean {
        if (deviceBean.isSigMesh || deviceBean.isBlueMesh) {
            if (isOnline(deviceBean)) {
                // 避免网关下挂的子设备干扰
                if (deviceBean.devId == deviceBean.communicationId) {
                    val isSupport = deviceBean.meta?.get("supportElection") as? Boolean
                    return isSupport ?: false
                }
            }
        }
        return false
    }

    override fun checkHomeElectionGatewayEntrance(homeId: Long) {
        L.v(TAG, "checkHomeElectionGatewayEntrance：homeId:${homeId}")

        // For example, a home with one online sig mesh device whose devId equals its
        // communicationId and whose supportElection is true gives a list of size 1, so the
        // entrance is shown.
        if (getSupportElectionList(homeId).isEmpty()) {
            requestHideElectionGatewayEntrance()
        } else {
            requestShowElectionGatewayEntrance()
        }
    }

    override fun gotoHomeElectionGateway(context: Activity) {
        val builder = UrlRouter.makeBuilder(
            context,
            "galaxy_link_management")
        UrlRouter.execute(builder)
    }

    override fun requestHideElectionGatewayEntrance() {
        viewDecorator.isShowElectionGatewayEntrance(View.GONE)
        val infoService = MicroContext.findServiceByInterface<AbsElectionGatewayService>(AbsElectionGatewayService::class.java.name)
        infoService.onElectionGatewayIconVisibilityChange(View.GONE)
    }

    override fun requestShowElectionGatewayEntrance() {
        viewDecorator.isShowElectionGatewayEntrance(View.VISIBLE)
        val infoService = MicroContext.findServiceByInterface<AbsElectionGatewayService>(AbsElectionGatewayService::class.java.name)
        infoService.onElectionGatewayIconVisibilityChange(View.VISIBLE)
    }

    override fun start() {
        L.v(TAG, "start")
    }

}
