/*
 * Abstract MicroService with two log entry points; launchLogDetail also needs an event id.
 */
package com.tuya.smart.scene.business.service

import android.content.Context

import com.tuya.smart.api.service.MicroService

abstract class SceneLogService : MicroService() {

    abstract fun goSceneLogActivity(context: Context)

    abstract fun launchLogDetail(context: Context, eventId: String)
}
