/*
 * DeviceActivatorActivity implements it and the presenter drives it. The step calls tick labels
 * one by one, and updateProgress receives 0 to 100. The failure calls end the run, except
 * showFailureTip, which only shows a message.
 */
package com.tuya.smart.activator.ui.body.ui.contract.view

import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode

/**
 * The pairing progress screen: its three steps (device found, registered in the cloud, set up),
 * the time passed, and the ways a run can fail.
 */
interface IActivatorView {
    fun updateToStepOne()

    fun updateToStepTwo()

    fun updateToStepThree()

    /** percent of the pairing time passed */
    fun updateProgress(progress: Int)

    fun showFailurePage(configMode: Int)

    fun showFailureTip(tip: String)

    fun jumpToAPOrBleWifiFailurePage(errorCode: TyDeviceActiveErrorCode)

    fun showMeshGwConfigFailureView()

    fun showQRCodeConfigFailureView()

    fun showSingleBleConfigFailureView()
}
