/*
 * Builds the colour dialog page for a light function. It takes the colour datapoint (new or old
 * format) and the brightness datapoint from deviceActionDataList and emits the page with its bean
 * on _dpDialogBean. A null list is treated as empty, and the page is emitted even when neither
 * datapoint is found.
 */
package com.tuya.smart.scene.device.datapoint

import com.tuya.smart.scene.device.datapointdetail.DeviceActionDetailBean
import com.tuya.smart.scene.device.datapointdetail.DpDialogBean
import com.tuya.smart.scene.model.constant.LightType
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBean
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean

/**
 * 主要功能：
 * 生成灯光颜色功能的弹窗页：颜色数据（新/旧格式）与亮度范围
 */
class LightDpDialogBlock(
    private val deviceActionDetailBean: DeviceActionDetailBean,
    private val viewModel: ActionDatapointListViewModel
) {
    suspend operator fun invoke() {
        val actions = deviceActionDetailBean.deviceActionDataList.orEmpty()
        val color = actions.firstOrNull {
            it.lightType == LightType.LIGHT_TYPE_COLOR_NEW || it.lightType == LightType.LIGHT_TYPE_COLOR_OLD
        }
        val bright = actions.firstOrNull { it.lightType == LightType.LIGHT_TYPE_BRIGHT }
        val page = ContentViewPagerBean()
        page.title = deviceActionDetailBean.functionName
        // Only an old-format colour picks the old page; a new-format colour, or no colour entry at
        // all, gets the new page.
        page.contentType = if (color?.lightType == LightType.LIGHT_TYPE_COLOR_OLD) {
            ContentTypeEnum.TYPE_LIGHT_COLOR_OLD
        } else {
            ContentTypeEnum.TYPE_LIGHT_COLOR_NEW
        }
        page.contentTypeViewBean = ContentTypeLightBean().apply {
            // Without a brightness datapoint the range is 0 to 1000.
            colorMin = bright?.dpValueTypeData?.min ?: 0
            colorMax = bright?.dpValueTypeData?.max ?: 1000
            // The current colour is passed as the string of currentValueKey, and is null when
            // there is no colour datapoint.
            colorCurrent = color?.dpValueTypeData?.currentValueKey?.toString()
        }
        viewModel._dpDialogBean.emit(DpDialogBean(page, deviceActionDetailBean))
    }
}
