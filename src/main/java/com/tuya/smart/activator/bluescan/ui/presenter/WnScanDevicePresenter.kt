/*
 * Activates WN devices from the view's scan list one at a time, each with its own activation
 * manager kept in a map by row uniqueId. startDefault starts the first WN row. After that, every
 * success, error or cancel calls startNextWnDevice, which starts the first activatable WN row, so
 * the devices run in sequence. Results are matched back to rows by id and reported to the view.
 * stopAllActivate stops every stored manager and empties the map.
 */
package com.tuya.smart.activator.bluescan.ui.presenter

import android.content.Context
import android.text.TextUtils
import com.tuya.smart.activator.bluescan.ui.R
import com.tuya.smart.activator.bluescan.ui.bean.TyDisplayActiveBean
import com.tuya.smart.activator.bluescan.ui.viewcallback.IBlueScanDeviceView
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.inter.ITyActiveManager
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener
import com.tuya.smart.activator.scan.constant.logd
import com.tuya.smart.activator.scan.constant.loge
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager
import com.tuya.smart.sdk.bean.DeviceBean

class WnScanDevicePresenter(val context: Context, private val mView: IBlueScanDeviceView)
    : ITyDeviceActiveListener {

    /**
     * Timeout passed to setTimeOut for each device: 1000 * 120 = 120000.
     */
    private val ACTIVATE_DEVICE_TIME_OUT = 1000 * 120L

    private val connectError = context.getString(R.string.ty_activator_add_device_failure)

    /**
     * 进行中的Wn设备激活。
     * Key：uuId
     */
    private val mActivateManagerMap = mutableMapOf<String, ITyActiveManager>()


    /**
     * Builds a WN-mode activation for one scanned device with this presenter as the listener; the
     * view is told first, and the manager is stored after it starts.
     */
    private fun realstartActivate(bean: TyDisplayActiveBean) {
        mView.startDeviceActivate(arrayListOf(bean))
        logd("realStartActivate: $bean")

        val builder = TyDeviceActiveBuilder().apply {
            setTimeOut(ACTIVATE_DEVICE_TIME_OUT)
            setContext(context)
            setActivatorScanDeviceBean(bean.scanDeviceBean)
            setActiveModel(TyDeviceActiveModeEnum.WN)
            setListener(this@WnScanDevicePresenter)
        }
        val manager = TyDeviceActivator.newTyActiveManager()
        manager.startActive(builder)
        mActivateManagerMap[bean.uniqueId] = manager
    }

    /**
     * Returns the rows that support WN, or an empty list after logging an error when there are
     * none.
     */
    private fun getAllWnDevice() : List<TyDisplayActiveBean> {
        val allDisplayList = mView.allData.filter {
            it.isSupport(TyDeviceActiveModeEnum.WN)
        }.toList()
        if (allDisplayList.isEmpty()) {
            loge("current list dont has wn devices.")
            return emptyList()
        }
        logd("startAllActivate Wn: $allDisplayList")
        return allDisplayList
    }

    private fun startNextWnDevice() {
        val allDisplayList = getAllWnDevice()
        if (allDisplayList.isEmpty()) {
            return
        }
        // Only the first activatable row is started, so at most one new activation begins per
        // call.
        for (display in allDisplayList) {
            if (display.isActivatable) {
                startActivate(display)
                break
            }
        }
    }

    /**
     *
     * @param bean TyDisplayActiveBean
     */
    fun startActivate(bean: TyDisplayActiveBean) {
        realstartActivate(bean)
    }

    /**
     * 仅开始第一个设备的激活
     */
    fun startDefault() {
        // Starts the first WN row without checking isActivatable, unlike startNextWnDevice.
        val allDisplayList = getAllWnDevice()
        if (allDisplayList.isEmpty()) {
            return
        }
        startActivate(getAllWnDevice()[0])
    }

    /**
     * 停止所有进行中的激活
     */
    fun stopAllActivate() {
        if (mActivateManagerMap.isEmpty()) {
            return
        }
        // Each stored manager is stopped before the map is cleared.
        for (value in mActivateManagerMap.values) {
            value.stopActive()
        }
        mActivateManagerMap.clear()
    }

    /**
     * 取消一个激活
     * @param bean TyDisplayActiveBean
     */
    fun cancelActivate(bean: TyDisplayActiveBean) {
        logd("realStartActivate: $bean")
        val position = bean.positionInList
        // A position outside the view's list ends the call with nothing cancelled and no next
        // device started.
        if (position >= mView.allData.size || position < 0) {
            return
        }
        mView.activateCancel(position)
        // Stopping is skipped when no manager was stored for this uniqueId; the next activatable
        // device is started either way.
        val activeManager = mActivateManagerMap[bean.uniqueId]
        activeManager?.stopActive()
        startNextWnDevice()
    }

    override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
        logd("onActivateError : ${errorBean.errCode}")
        //寻找ID，并返回这个position
        val list = mView.allData
        for (display in list) {
            // The row is found by comparing its uniqueId with the error's id; if nothing matches,
            // no row is failed, but the next device still starts.
            if (TextUtils.equals(display.uniqueId, errorBean.id)) {
                mView.activateFailure(display.positionInList, connectError)
                break
            }
        }
        startNextWnDevice()
    }

    override fun onActiveSuccess(deviceBean: DeviceBean) {
        logd("onActivateSuccess gateway:" + deviceBean.name)
        //寻找ID，并返回这个position
        val list = mView.allData
        var position = -1

        for (display in list) {
            // Here the row is matched on the device uuid.
            if (TextUtils.equals(display.uniqueId, deviceBean.uuid)) {
                position = display.positionInList
                break
            }
        }
        // The next device starts before the success is reported, and it also starts when no row
        // matched.
        startNextWnDevice()

        // When no row matches, neither the bind manager nor the view is told of the success.
        if (position == -1) return
        BindDeviceManager.getInstance().configDevSuccess(deviceBean)
        mView.activateSuccess(position)
    }

    /**
     * Limit callbacks are ignored here.
     */
    override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
    }

    override fun onFind(devId: String) {
    }

    override fun onBind(devId: String) {
    }
}
