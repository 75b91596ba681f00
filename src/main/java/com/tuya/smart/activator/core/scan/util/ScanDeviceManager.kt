/*
 * Runs one scan session. startScan stops any earlier session, creates one use case per requested
 * scan type, starts each with a shared ScanDeviceInnerCallbackPresenter, and arms a main-thread
 * timeout. When the timeout fires, it reports scanFinish and asks ScanCallbackOperator to stop and
 * drop the manager cached for the key. stopScan halts every use case, cancels the timeout and
 * clears the presenter's device map. The part-scan methods act only while the state is RUNNING.
 */
package com.tuya.smart.activator.core.scan.util

import android.os.Handler
import android.os.Looper

import com.tuya.smart.activator.core.api.bean.TyActivatorScanKey
import com.tuya.smart.activator.core.api.bean.TyActivatorScanType
import com.tuya.smart.activator.core.api.builder.TyActivatorScanBuilder
import com.tuya.smart.activator.core.scan.base.AbsScanUseCase
import com.tuya.smart.activator.core.scan.usecase.BlueToothScanUsecase
import com.tuya.smart.activator.core.scan.usecase.EzScanUseCase
import com.tuya.smart.activator.core.scan.usecase.FreePwdScanUseCase
import com.tuya.smart.activator.core.scan.usecase.GatewayScanUseCase
import com.tuya.smart.activator.core.scan.usecase.GwRouterScanUseCase
import com.tuya.smart.activator.core.scan.usecase.LightningScanUseCase
import com.tuya.smart.activator.core.scan.usecase.SubScanUseCase
import com.tuya.smart.activator.scan.constant.logd
import com.tuya.smart.activator.scan.constant.logi
import com.tuya.smart.activator.scan.constant.loge

class ScanDeviceManager {

    /**
     * Insertion-ordered, so use cases start and stop in the order of the builder's list; a type
     * listed twice keeps one instance, the later one.
     */
    private val mScanMap by lazy { LinkedHashMap<TyActivatorScanType, AbsScanUseCase>() }

    private var mPresenter :ScanDeviceInnerCallbackPresenter? =null

    /**
     * Volatile, so a state written on one thread is seen by others, such as the main-thread
     * timeout path through stopScan.
     */
    @Volatile
    private var currentState = ScanState.READY

    private enum class ScanState {

        READY, RUNNING, STOP

    }

    /**
     * Set only in startScan, and RUNNING is set only after this assignment, so the isRunning
     * guards make sure it is initialised before the part-scan methods read it.
     */
    private lateinit var mScanKey: TyActivatorScanKey

    private val mCountDownHandler  by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Posted once per startScan and removed by stopScan, so it fires only when a session outlives
     * millisTimeout.
     */
    private var timeOutRunnable : Runnable = object : Runnable {
        override fun run() {
            logd(" -----  stopScan by countDownHandler !")
            mScanKey.scanCallback.scanFinish()
            ScanCallbackOperator.removeScanManagerInstance(mScanKey)
        }
    }

    private fun initScanList(scanTypeList: List<TyActivatorScanType>) {

        scanTypeList.forEach {
            when (it) {
                TyActivatorScanType.EZ -> mScanMap[TyActivatorScanType.EZ] = EzScanUseCase()
                TyActivatorScanType.FREE_PWD -> mScanMap[TyActivatorScanType.FREE_PWD] = FreePwdScanUseCase()
                TyActivatorScanType.BLUETOOTH -> mScanMap[TyActivatorScanType.BLUETOOTH] = BlueToothScanUsecase()
                TyActivatorScanType.LOCAL_GATEWAY -> mScanMap[TyActivatorScanType.LOCAL_GATEWAY] = GatewayScanUseCase()
                TyActivatorScanType.GW_ROUTER -> mScanMap[TyActivatorScanType.GW_ROUTER] = GwRouterScanUseCase()
                TyActivatorScanType.LIGHTNING -> mScanMap[TyActivatorScanType.LIGHTNING] = LightningScanUseCase()
                TyActivatorScanType.SUB -> mScanMap[TyActivatorScanType.SUB] = SubScanUseCase()

                else -> {

                }
            }
        }
    }


    private fun isRunning():Boolean = currentState == ScanState.RUNNING

    fun startPartScan(scanType: TyActivatorScanType, builder: TyActivatorScanBuilder) {
        if (!isRunning()) {

            logi("this scanManager isnot in scanning")
            return
        }

        if (mScanKey.scanBuilder.scanTypeList.contains(scanType)) {

            loge("current scanmanager already support this type")
            return
        }




    }

    fun startScan(scanKey: TyActivatorScanKey) {
        // Stopping first cancels any pending timeout and clears the old presenter's map before the
        // new session begins.
        stopScan()

        mScanKey = scanKey
        currentState = ScanState.RUNNING

        initScanList(mScanKey.scanBuilder.scanTypeList)

        mPresenter = ScanDeviceInnerCallbackPresenter(mScanKey,mScanKey.scanCallback)

        mScanMap.values.forEach {
            it.startScan(mScanKey.scanBuilder, mPresenter!!)
        }

        //定时取消扫描处理
        mCountDownHandler.postDelayed(timeOutRunnable, mScanKey.scanBuilder.millisTimeout)

    }

    fun stopPartScan(scanType: TyActivatorScanType) {

        if (!isRunning()) {
            logi("this scanManager isnot in scanning")
            return
        }

        // A type outside the builder's list is only logged. The removal below still runs, and it
        // does nothing when no use case exists for that type.
        if (!mScanKey.scanBuilder.scanTypeList.contains(scanType)) {
            loge("current scanmanager isnot support this type")
        }

        mScanMap.remove(scanType)?.stopScan()

    }

    /**
     * Use cases stay in mScanMap after stopping, and a READY state is left unchanged.
     */
    fun stopScan() {
        if (isRunning()) {
            currentState = ScanState.STOP
        }

        mScanMap.values.forEach {
            it.stopScan()
        }

        mCountDownHandler.removeCallbacks(timeOutRunnable)

        mPresenter?.destory()
    }



}
