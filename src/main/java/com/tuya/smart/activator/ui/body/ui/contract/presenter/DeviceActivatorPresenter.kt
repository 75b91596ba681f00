/*
 * Runs one device-pairing session for the activator screens and turns its progress into view
 * updates. start() builds a TyDeviceActiveBuilder from the supplied network, token and device
 * data, starts an ITyActiveManager and schedules a repeating monitor task. The manager's listener
 * callbacks never touch the view. Instead they post ActivatorDeviceLiveDataBean values to the
 * shared EzDeviceBeanLiveData, whose observer routes them to the find, register, init and failure
 * handlers. Those handlers use one-shot flags so each step advances the view at most once, and the
 * failure path is chosen by the mode that was started. startConfig() checks the fields each mode
 * needs before calling start(), and stopConfig() and onDestroy() clear the LiveData, detach the
 * observer and stop the manager.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.inter.ITyActiveManager
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.api.constant.RestartWifiChooseType
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity
import com.tuya.smart.activator.ui.body.ui.contract.view.IActivatorView
import com.tuya.smart.activator.ui.body.util.ModuleBridge
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.activator.ui.kit.data.model.ActivatorDeviceLiveDataBean
import com.tuya.smart.activator.ui.kit.data.model.EzDeviceBeanLiveData
import com.tuya.smart.activator.ui.kit.extension.finishActivity
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager
import com.tuya.smart.activator.ui.kit.utils.getString
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.hardware.bean.HgwBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.syteno.stencil.utils.PreferencesGlobalUtil
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The public mode, token, ssid, uuid, pass, gwid, meshInfo, gwinfo and tyActivatorScanDeviceBean
 * fields must be filled in before startConfig(), which validates them per mode and forwards them
 * to start().
 */
class DeviceActivatorPresenter(val mContext: Context, val mView: IActivatorView) :
    BaseActivatorPresenter() {

    private var TAG = "DeviceActivator"
    /**
     * A new manager is assigned on every start() call, and stopConfig() stops whichever one was
     * assigned last.
     */
    private var mITyActiveManager: ITyActiveManager? = null

    /**
     * Single-thread scheduler for the progress monitor. It is shut down after a success or limited
     * result and in onDestroy(). After that, a new schedule is rejected and startProgressMonitor()
     * logs the exception.
     */
    val mExecutor = Executors.newScheduledThreadPool(1)
    private var mIsDestroy = false
    /**
     * Mode of the run that start() actually launched, defaulting to EZ until then. It selects the
     * failure handler and decides whether the Wi-Fi password is saved.
     */
    private var mConfigMode = ConfigModeEnum.EZ
    /**
     * Ensures stopActive() reaches the manager at most once, even though onDestroy() also goes
     * through stopConfig().
     */
    private var hasStop: Boolean = false

    var tyActivatorScanDeviceBean: TyActivatorScanDeviceBean? = null

    /**
     * One-shot flags: each keeps its step handler from updating the view again if the same state
     * is posted more than once.
     */
    private var mHasFindDevice = false
    private var mHasRegisterDevice = false
    private var mHasInitDevice = false
    private var mHasFailDevice = false

    // 配网的模式
    var mode: ConfigModeEnum? = null
    var token: String? = null
    var ssid: String? = null
    var uuid: String? = null
    var pass: String? = null
    var gwid: String? = null
    var meshInfo: String? = null
    var gwinfo: HgwBean? = null
    /**
     * startProgressMonitor() schedules only while this still equals TIMEOUT, and onDestroy() sets
     * it to 0.
     */
    var time = TIMEOUT

    companion object {
        /**
         * Passed unchanged to the builder's setTimeOut and used as the starting value of time.
         */
        const val TIMEOUT = 120L
    }

    /**
     * Routes an error by mConfigMode, which start() recorded, rather than by the public mode
     * field. BT_QRCODE shares the BLE handler, ZIGSUB shares SUB433's, and any unlisted mode is
     * ignored.
     */
    private fun dispatchConfigFailure(errorCode: String?) {
        when (mConfigMode) {
            ConfigModeEnum.EZ -> handEZConfigFailure()
            ConfigModeEnum.AP -> handAPConfigFailure(errorCode)
            ConfigModeEnum.QC -> handQCConfigFailure()
            ConfigModeEnum.BLE_WIFI -> handBleWifiConfigFailure(errorCode)
            ConfigModeEnum.BT_QRCODE,
            ConfigModeEnum.BLE -> handSingleBleConfigFailure()
            ConfigModeEnum.QRCODE -> handQRCodeConfigFailure()
            ConfigModeEnum.ZIGSUB,
            ConfigModeEnum.SUB433 -> handSubDevConfigFailure(errorCode)
            ConfigModeEnum.WN -> handWNDevConfigFailure()
            ConfigModeEnum.MESH_GW -> handMeshGwConfigFailure()
            ConfigModeEnum.QC_NO_WIFI -> handQCNoWifiConfigFailure()
            else -> Unit
        }
    }

    /**
     * An AP failure shows the AP failure page only for a timeout code. Any other code clears the
     * flag just set and hands off to handBleWifiConfigFailure(), which chooses a more specific
     * page. For example, WIFI_PASSWORD_ERROR in AP mode ends by closing the module or reopening
     * Wi-Fi selection.
     */
    private fun handAPConfigFailure(errorCode: String?) {
        Log.d(TAG, "handAPConfigFailure===")
        if (!mHasFailDevice) {
            mHasFailDevice = true
            if (TyDeviceActiveErrorCode.TIMEOUT.errorCode == errorCode) {
                mView.showFailurePage(ConfigModeEnum.AP.type)
            } else {
                // Without this reset, the delegate would find the flag already set and do nothing.
                mHasFailDevice = false
                handBleWifiConfigFailure(errorCode)
            }
        }
    }

    /**
     * A null or empty code is treated as TIMEOUT. A wrong Wi-Fi password sends the user back
     * instead of showing a failure page. Any other code is mapped to its enum by parseErrorCode().
     */
    private fun handBleWifiConfigFailure(errorCode: String?) {
        Log.d(TAG, "handBleWifiConfigFailure===")
        if (!mHasFailDevice) {
            mHasFailDevice = true
            if (errorCode.isNullOrEmpty()) {
                mView.jumpToAPOrBleWifiFailurePage(TyDeviceActiveErrorCode.TIMEOUT)
            } else {
                if (errorCode == TyDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode) {
                    if (ActivatorContext.isFromBleWifiScanPop) {
                        // 当前如果是在蓝牙扫码页面使用的蓝牙配网，则关闭module
                        ModuleBridge.closeModule()
                    } else {
                        // 如果是配网列表过来的。 重新进配网列表
                        WifiChooseActivity.actionRestart(mContext, RestartWifiChooseType.PASSWORD_ERROR)
                    }
                } else {
                    mView.jumpToAPOrBleWifiFailurePage(parseErrorCode(errorCode))
                }
            }
        }
    }

    /**
     * The EZ failure count and the EZ failure page are updated only once per presenter.
     */
    private fun handEZConfigFailure() {
        Log.d(TAG, "handEZConfigFailure===")
        if (!mHasFailDevice) {
            mHasFailDevice = true
            // 记录ez失败次数
            ActivatorContext.ezConfigFailureCount++
            mView.showFailurePage(ConfigModeEnum.EZ.type)
        }
        // This runs on every EZ error event, including repeats after the first.
        mContext.finishActivity()
    }

    /**
     * Unlike the AP, BLE-Wi-Fi and EZ handlers, the handlers below have no one-shot guard, so each
     * repeated error event repeats the view call.
     */
    private fun handMeshGwConfigFailure() {
        mView.showMeshGwConfigFailureView()
    }

    private fun handQCConfigFailure() {
        mView.showFailurePage(ConfigModeEnum.QC.type)
    }

    private fun handQCNoWifiConfigFailure() {
        mView.showFailurePage(ConfigModeEnum.QC_NO_WIFI.type)
    }

    private fun handQRCodeConfigFailure() {
        mView.showQRCodeConfigFailureView()
    }

    private fun handSingleBleConfigFailure() {
        mView.showSingleBleConfigFailureView()
    }

    /**
     * A tip replaces the failure page only when the code is SUB_DEV_OVER_LIMIT. A null, empty or
     * any other code shows the failure page for the current mode.
     */
    private fun handSubDevConfigFailure(errorCode: String?) {
        if (errorCode.isNullOrEmpty()) {
            mView.showFailurePage(mConfigMode.type)
        } else {
            when (errorCode) {
                TyDeviceActiveErrorCode.SUB_DEV_OVER_LIMIT.errorCode ->
                    mView.showFailureTip(getString(R.string.current_sub_devices_over_the_limit))

                else -> mView.showFailurePage(mConfigMode.type)
            }
        }
    }

    private fun handWNDevConfigFailure() {
        mView.showFailurePage(ConfigModeEnum.WN.type)
    }

    private fun onConfigFailure(errorCode: String?) {
        dispatchConfigFailure(errorCode)
    }

    /**
     * Moves the view to step one on the first find event; later find events only log.
     */
    private fun onDeviceFindSuccess() {
        L.d(TAG, "onDeviceFindSuccess")
        if (!mHasFindDevice) {
            mHasFindDevice = true
            mView.updateToStepOne()
        }
    }

    /**
     * Both successful and limited activations reach this method. The BindDeviceManager success and
     * failure lists are sent on every such event, while the step-three update and the password
     * save happen only once.
     */
    private fun onDeviceInitSuccess() {
        if (!mHasInitDevice) {
            mHasInitDevice = true
            mView.updateToStepThree()
            ModuleBridge.sendSuccessData(BindDeviceManager.getInstance().devList, BindDeviceManager.getInstance().failureList)
            val mode = mConfigMode
            if (mode === ConfigModeEnum.AP
                || mode === ConfigModeEnum.EZ
                || mode === ConfigModeEnum.QC
                || mode === ConfigModeEnum.BLE_WIFI
                || mode === ConfigModeEnum.MESH_GW
            ) {
                // The key is "TY_WIFI_PASSWD" plus the current SSID, so each network keeps its own
                // stored password.
                PreferencesGlobalUtil.set("TY_WIFI_PASSWD" + ActivatorContext.currentSsid, ActivatorContext.currentPass)
            }
        } else {
            ModuleBridge.sendSuccessData(BindDeviceManager.getInstance().devList, BindDeviceManager.getInstance().failureList)
        }
        // Stops further monitor runs after any success or limited result. shutdown() lets a run
        // that is already executing finish.
        mExecutor.shutdown()
    }

    private fun onRegisterSuccess() {
        L.d(TAG, "onRegisterSuccess")
        // Moves the view to step two on the first bind event only.
        if (!mHasRegisterDevice) {
            mHasRegisterDevice = true
            mView.updateToStepTwo()
        }
    }

    /**
     * Linear search of the enum for a matching errorCode. A code matching no entry falls back to
     * TIMEOUT, so an unknown server code shows the timeout failure page.
     */
    private fun parseErrorCode(code: String): TyDeviceActiveErrorCode {
        for (item in TyDeviceActiveErrorCode.values()) {
            if (item.errorCode == code) {
                return item
            }
        }
        return TyDeviceActiveErrorCode.TIMEOUT
    }

    /**
     * Schedules ProgressMonitorTask with this presenter at once and then every 1000 ms. The
     * TIMEOUT check blocks scheduling after time has changed, for example after onDestroy() set it
     * to 0.
     */
    private fun startProgressMonitor() {
        if (TIMEOUT != time) {
            return
        }
        try {
            mExecutor.scheduleAtFixedRate(
                ProgressMonitorTask(this),
                0,
                1000,
                TimeUnit.MILLISECONDS
            )
        } catch (e: Exception) {
            // Scheduling on a shut-down executor throws RejectedExecutionException, which is
            // caught here and only logged.
            Log.w(TAG, "start task illegal" + e.toString())
        }
    }

    /**
     * Shuts down the monitor and zeroes time before stopConfig(), so no later start() can schedule
     * the task again.
     */
    override fun onDestroy() {
        super.onDestroy()
        mIsDestroy = true
        mExecutor.shutdown()
        time = 0
        stopConfig()
    }

    fun start(
        ssid: String?, pass: String?,
        token: String?, uuid: String?, gwId: String?,
        meshInfo: String?, gwInfo: HgwBean?,
        tyActivatorScanDeviceBean: TyActivatorScanDeviceBean?,
        mode: ConfigModeEnum
    ) {
        // Recorded first, so any failure routed during this run uses this run's mode.
        this.mConfigMode = mode
        if (mContext is FragmentActivity) {
            // The callbacks below only post data, and this observer does the UI work, so view
            // updates run on the main thread and only while the activity is at least started. If
            // the context is not a FragmentActivity, no observer is attached and no step or
            // failure handler ever runs.
            EzDeviceBeanLiveData.get().observe(mContext, object : Observer<ActivatorDeviceLiveDataBean?> {
                override fun onChanged(bean: ActivatorDeviceLiveDataBean?) {
                    // A null value, which stopConfig() posts to clear state, is ignored.
                    bean?.run {
                        Log.d(TAG, "observe ez device")
                        if (activeState == ActivatorDeviceLiveDataBean.ON_FIND) {
                            onDeviceFindSuccess()
                        } else if (activeState == ActivatorDeviceLiveDataBean.ON_BIND) {
                            onRegisterSuccess()
                        } else if (activeState == ActivatorDeviceLiveDataBean.ON_ACTIVE_SUCCESS) {
                            // The device is recorded before onDeviceInitSuccess() reads the lists,
                            // so it is included in the data sent.
                            BindDeviceManager.getInstance().configDevSuccess(deviceBean)
                            onDeviceInitSuccess()
                        } else if (activeState == ActivatorDeviceLiveDataBean.ON_ACTIVE_ERROR) {
                            onConfigFailure(errorBean.errCode)
                        } else if (activeState == ActivatorDeviceLiveDataBean.ON_ACTIVE_LIMITED) {
                            // The limited device goes into the failure list first, so the same
                            // send in onDeviceInitSuccess() reports it.
                            BindDeviceManager.getInstance().configDevFailure(limitBean)
                            onDeviceInitSuccess()
                        }
                    }
                }
            })
        }
        // Every field is passed as given, including nulls. The timeout is always TIMEOUT, whatever
        // the current value of time.
        val builder = TyDeviceActiveBuilder()
            .setContext(mContext)
            .setSsid(ssid)
            .setPassword(pass)
            .setToken(token)
            .setUuid(uuid)
            .setGwId(gwId)
            .setActivatorScanDeviceBean(tyActivatorScanDeviceBean)
            .setHgwBean(gwInfo)
            .setTimeOut(TIMEOUT)
            .setListener(object : ITyDeviceActiveListener {
                // Each callback wraps its payload in a new ActivatorDeviceLiveDataBean with the
                // matching state and posts it, leaving the handling to the observer above.
                override fun onFind(devId: String) {
                    Log.d(TAG, "task ez onfind")
                    val bean = ActivatorDeviceLiveDataBean()
                    bean.activeState = ActivatorDeviceLiveDataBean.ON_FIND
                    bean.devId = devId
                    EzDeviceBeanLiveData.get().updateValue(bean)
                }

                override fun onBind(devId: String) {
                    Log.d(TAG, "task ez onfind")
                    val bean = ActivatorDeviceLiveDataBean()
                    bean.activeState = ActivatorDeviceLiveDataBean.ON_BIND
                    bean.devId = devId
                    EzDeviceBeanLiveData.get().updateValue(bean)
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    Log.d(TAG, "task ez onActiveSuccess")
                    val bean = ActivatorDeviceLiveDataBean()
                    bean.activeState = ActivatorDeviceLiveDataBean.ON_ACTIVE_SUCCESS
                    bean.deviceBean = deviceBean
                    EzDeviceBeanLiveData.get().updateValue(bean)
                }

                override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                    Log.d(TAG, "task ez onActiveError")
                    val bean = ActivatorDeviceLiveDataBean()
                    bean.activeState = ActivatorDeviceLiveDataBean.ON_ACTIVE_ERROR
                    bean.errorBean = errorBean
                    EzDeviceBeanLiveData.get().updateValue(bean)
                }

                override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
                    Log.d(TAG, "task ez onActiveLimited")
                    val bean = ActivatorDeviceLiveDataBean()
                    bean.activeState = ActivatorDeviceLiveDataBean.ON_ACTIVE_LIMITED
                    bean.limitBean = limitBean
                    EzDeviceBeanLiveData.get().updateValue(bean)
                }
            })

        // Maps the UI mode to the SDK mode: QRCODE becomes QR and both sub-device modes become
        // SUB. MESH_GW, BLE_WIFI and BLE set no active model here.
        when (mode) {
            ConfigModeEnum.EZ -> builder.setActiveModel(TyDeviceActiveModeEnum.EZ)
            ConfigModeEnum.AP -> builder.setActiveModel(TyDeviceActiveModeEnum.AP)
            ConfigModeEnum.QC -> builder.setActiveModel(TyDeviceActiveModeEnum.QC)
            ConfigModeEnum.QRCODE -> builder.setActiveModel(TyDeviceActiveModeEnum.QR)
            ConfigModeEnum.ZIGSUB,
            ConfigModeEnum.SUB433 -> builder.setActiveModel(TyDeviceActiveModeEnum.SUB)
            ConfigModeEnum.QC_NO_WIFI -> builder.setActiveModel(TyDeviceActiveModeEnum.QC_NO_WIFI)
            ConfigModeEnum.WN -> builder.setActiveModel(TyDeviceActiveModeEnum.WN)
            ConfigModeEnum.BT_QRCODE -> builder.setActiveModel(TyDeviceActiveModeEnum.BT_QRCODE)
            ConfigModeEnum.MESH_GW,
            ConfigModeEnum.BLE_WIFI,
            ConfigModeEnum.BLE -> Unit
            else -> Unit
        }

        // The manager is created only after the builder is fully set, and the monitor starts only
        // after startActive() has been called.
        mITyActiveManager = TyDeviceActivator.newTyActiveManager()
        mITyActiveManager?.startActive(builder)

        startProgressMonitor()
    }

    /**
     * Runs start() only when the fields the public mode needs are present, and otherwise does
     * nothing silently. EZ, AP, QC and MESH_GW need ssid and token; BLE_WIFI also needs uuid. BLE,
     * BT_QRCODE and QRCODE need uuid, ZIGSUB and SUB433 need gwid, and QC_NO_WIFI and WN start
     * unchecked. A null mode does nothing.
     */
    override fun startConfig() {
        mode?.run {
            when (this) {
                ConfigModeEnum.EZ, ConfigModeEnum.AP, ConfigModeEnum.QC -> {
                    if (!ssid.isNullOrEmpty() && !token.isNullOrEmpty()) {
                        start(ssid, pass, token, uuid, gwid, meshInfo, gwinfo, tyActivatorScanDeviceBean, this)
                    }
                }
                ConfigModeEnum.QC_NO_WIFI -> {
                    start(ssid, pass, token, uuid, gwid, meshInfo, gwinfo, tyActivatorScanDeviceBean, this)
                }
                ConfigModeEnum.BT_QRCODE,
                ConfigModeEnum.BLE -> {
                    if (!uuid.isNullOrEmpty()) {
                        start(ssid, pass, token, uuid, gwid, meshInfo, gwinfo, tyActivatorScanDeviceBean, this)
                    }
                }
                ConfigModeEnum.QRCODE -> {
                    if (!uuid.isNullOrEmpty()) {
                        start(ssid, pass, token, uuid, gwid, meshInfo, gwinfo, tyActivatorScanDeviceBean, this)
                    }
                }
                ConfigModeEnum.ZIGSUB,
                ConfigModeEnum.SUB433 -> {
                    if (!gwid.isNullOrEmpty()) {
                        start(ssid, pass, token, uuid, gwid, meshInfo, gwinfo, tyActivatorScanDeviceBean, this)
                    }
                }
                ConfigModeEnum.WN -> {
                    start(ssid, pass, token, uuid, gwid, meshInfo, gwinfo, tyActivatorScanDeviceBean, this)
                }
                ConfigModeEnum.BLE_WIFI -> {
                    if (!ssid.isNullOrEmpty() && !token.isNullOrEmpty() && !uuid.isNullOrEmpty()) {
                        start(ssid, pass, token, uuid, gwid, meshInfo, gwinfo, tyActivatorScanDeviceBean, this)
                    }
                }
                ConfigModeEnum.MESH_GW -> {
                    if (!ssid.isNullOrEmpty() && !token.isNullOrEmpty()) {
                        start(ssid, pass, token, uuid, gwid, meshInfo, gwinfo, tyActivatorScanDeviceBean, this)
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Posts null first, so the last state is not replayed to a later observer. It then removes
     * every observer tied to this activity and stops the manager on the first call only.
     */
    override fun stopConfig() {
        EzDeviceBeanLiveData.get().updateValue(null)
        if (mContext is FragmentActivity) {
            EzDeviceBeanLiveData.get().removeObservers(mContext)
        }
        if (!hasStop) {
            mITyActiveManager?.stopActive()
            hasStop = true
        }
    }
}
