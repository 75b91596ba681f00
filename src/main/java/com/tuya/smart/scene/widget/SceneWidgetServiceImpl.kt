/*
 * Registers the widget-refresh service under the SceneWidgetService name so other modules can
 * refresh SceneAppWidget; both methods forward to it unchanged.
 */
package com.tuya.smart.scene.widget

import android.content.Context
import com.tuya.smart.scene.business.service.SceneWidgetService
import com.tuya.smart.tymodule_annotation.TYService

@TYService("com.tuya.smart.scene.business.service.SceneWidgetService")
class SceneWidgetServiceImpl : SceneWidgetService() {
    override fun refreshWidget(context: Context) {
        SceneAppWidget.refreshWidget(context)
    }

    override fun refreshWidgetWithAction(context: Context, action: String) {
        SceneAppWidget.refreshWidgetWithAction(context, action)
    }
}
