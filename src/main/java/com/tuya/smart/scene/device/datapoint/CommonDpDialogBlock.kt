/*
 * Builds one dialog page for an ordinary function from the first entry of deviceActionDataList and
 * emits it on the view model's _dpDialogBean flow, paired with the bean. A value datapoint becomes
 * a countdown time picker or a seek bar, and any other type becomes a single-choice list. Because
 * emit suspends, invoke must be called from a coroutine. If the action list is null or empty,
 * nothing is emitted.
 */
package com.tuya.smart.scene.device.datapoint

import com.tuya.smart.scene.device.datapointdetail.DeviceActionDetailBean
import com.tuya.smart.scene.device.datapointdetail.DpDialogBean
import com.tuya.smart.scene.model.constant.DatapointType
import com.tuya.smart.scene.model.constant.DeviceDpValueType
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean

/**
 * 主要功能：
 * 生成普通功能点的弹窗页：数值型为滑条（倒计时为时间选择），其余为单选列表
 */
class CommonDpDialogBlock(
    private val deviceActionDetailBean: DeviceActionDetailBean,
    private val viewModel: ActionDatapointListViewModel
) {
    suspend operator fun invoke() {
        val action = deviceActionDetailBean.deviceActionDataList?.firstOrNull() ?: return
        val page = ContentViewPagerBean()
        page.title = deviceActionDetailBean.functionName
        if (action.datapointType == DatapointType.DATAPOINT_TYPE_VALUE) {
            val valueData = action.dpValueTypeData
            // The current value is read from the string form of currentValueKey. If that is
            // missing or not an integer, the minimum is used. For example, 30 gives 30, while null
            // or "12.5" with min 0 gives 0.
            val current = valueData.currentValueKey?.toString()?.toIntOrNull() ?: valueData.min
            // Both countdown value types use the time picker, capped at the datapoint's max.
            if (action.dpValueType == DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN || action.dpValueType == DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN_1) {
                page.contentType = ContentTypeEnum.TYPE_COUNT_DOWN
                page.contentTypeViewBean = ContentTypeCountDownBean().apply {
                    maxTime = valueData.max
                    time = current
                }
            } else {
                page.contentType = ContentTypeEnum.TYPE_SEEKBAR
                page.contentTypeViewBean = ContentTypeSeekBarBean().apply {
                    min = valueData.min
                    max = valueData.max
                    scale = valueData.scale
                    step = valueData.step
                    unit = valueData.unit
                    this.current = current
                    // Percent types get seek bar type 2, and every other value type gets type 1.
                    type = when (action.dpValueType) {
                        DeviceDpValueType.DP_VALUE_TYPE_PERCENT, DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1 -> 2
                        else -> 1
                    }
                }
            }
        } else {
            page.contentType = ContentTypeEnum.TYPE_SINGLECHOOSE
            page.contentTypeViewBean = ContentTypeSingleChooseBean().apply {
                // The enum values are shown in their given order, and currentIndex marks the one
                // already chosen.
                items = action.dpEnumTypeData.value.toTypedArray()
                chooseItem = action.dpEnumTypeData.currentIndex
            }
        }
        // The page is sent together with its bean, so whoever collects the flow can tell which
        // function the page belongs to.
        viewModel._dpDialogBean.emit(DpDialogBean(page, deviceActionDetailBean))
    }
}
