/*
 * Abstract; a registered implementation does the redraw, and the action string is passed through
 * as given.
 */
package com.tuya.smart.scene.business.service

import android.content.Context

import com.tuya.smart.api.service.MicroService

/**
 * Refreshes the home-screen scene widget.
 */
abstract class SceneWidgetService : MicroService() {

    abstract fun refreshWidget(context: Context)

    abstract fun refreshWidgetWithAction(context: Context, action: String)
}
