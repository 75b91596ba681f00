/*
 * Opens the scene log screens on behalf of the SceneLogService contract, under the TYService key
 * that names that contract. Each override only forwards its arguments to a static launcher on an
 * activity: one for the log list and one for a single event's detail.
 */
package com.tuya.smart.scene.record.service

import android.content.Context
import com.tuya.smart.scene.business.service.SceneLogService
import com.tuya.smart.scene.record.detail.SceneLogDetailActivity
import com.tuya.smart.scene.record.list.SceneLogsActivity
import com.tuya.smart.tymodule_annotation.TYService

@TYService("com.tuya.smart.scene.business.service.SceneLogService")
class SceneLogServiceImpl : SceneLogService() {
    override fun goSceneLogActivity(context: Context) {
        SceneLogsActivity.launchSceneLogs(context)
    }

    /**
     * eventId is passed through unchanged, so the detail screen gets exactly the id the caller
     * supplied.
     */
    override fun launchLogDetail(context: Context, eventId: String) {
        SceneLogDetailActivity.launchLogDetail(context, eventId)
    }
}
