package com.tuya.smart.scene.device.datapointdetail

import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean

/**
 * The dialog page that edits one function, and the function it edits. A plain class, so each
 * request is a new value for the state flow that shows it.
 */
class DpDialogBean(
    val contentViewPagerBean: ContentViewPagerBean?,
    val deviceActionDetailBean: DeviceActionDetailBean
)
