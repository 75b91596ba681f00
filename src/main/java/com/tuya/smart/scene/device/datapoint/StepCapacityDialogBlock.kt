/*
 * Decides whether a function gets the step value dialog and sends the decision, paired with the
 * bean, on the view model's channel. It reads the panel flags that DatapointListCollector stores
 * in the view model.
 */
package com.tuya.smart.scene.device.datapoint

import com.tuya.smart.scene.device.datapointdetail.DeviceActionDetailBean
import com.tuya.smart.scene.device.datapointdetail.DpCodeType

/**
 * 主要功能：
 * 用来判断这个数据点是否需要步进值操作弹窗
 */
class StepCapacityDialogBlock(
    private val deviceActionDetailBean: DeviceActionDetailBean,
    private val viewModel: ActionDatapointListViewModel
) {
    suspend operator fun invoke() {
        //如果数据点属于灯类型，或者绑定了面板但不是全部设备，那么就不走步进值处理
        val bindLight =
            deviceActionDetailBean.functionType == DpCodeType.FUNCTION_TYPE_LIGHT.type
        val overLoadBox = viewModel.isBoundForPanel && viewModel.isAllDevice
        val normalDev = !viewModel.isBoundForPanel
        var hasStepDp = false
        // Only the first data point is checked, so the list must not be empty.
        val rightDpDetailBean = deviceActionDetailBean.getDeviceActionDataList()[0]
        if (rightDpDetailBean.stepHighDpProperty != null || rightDpDetailBean.stepLowDpProperty != null) {
            hasStepDp = true
        }
        // For example, a non-light function on a device with no panel and a step high property
        // gives true. A panel-bound device not on the all-devices panel gives false.
        if (!bindLight && (overLoadBox || normalDev) && hasStepDp) {
            viewModel._showStepDialog.trySend(Pair(true, deviceActionDetailBean))
        } else {
            viewModel._showStepDialog.trySend(Pair(false, deviceActionDetailBean))
        }
    }
}
