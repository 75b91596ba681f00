/*
 * Gives other modules scene creation and editing through the SceneConstructService type, without
 * Hilt injecting this class: each method fetches Hilt singletons through ConstructEntryPoint from
 * the application context. Edits coming from other screens are applied to the shared edit scene on
 * the application coroutine scope. Launch requests are passed on to the construct activities.
 */
package com.tuya.smart.scene.construct.service

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.alibaba.fastjson.JSON
import com.tuya.smart.scene.business.service.SceneConstructService
import com.tuya.smart.scene.construct.detail.SceneDetailActivity
import com.tuya.smart.scene.construct.extension.EffectivePeriodActivity
import com.tuya.smart.scene.construct.extension.IconStyleActivity
import com.tuya.smart.scene.construct.guide.ConstructGuideActivity
import com.tuya.smart.scene.core.di.ApplicationScope
import com.tuya.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.tuya.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.repository.api.DeviceRepository
import com.tuya.smart.scene.repository.api.EditSceneRepository
import com.tuya.smart.tymodule_annotation.TYService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Creating and editing scenes: the scene's edit screen, its extras, and the edits that other
 * modules' screens hand back (a condition or an action of the scene being edited).
 */
@TYService("com.tuya.smart.scene.business.service.SceneConstructService")
class SceneConstructServiceImpl : SceneConstructService() {

    /**
     * Looked up again on every call through the application context, so any Context passed in
     * works.
     */
    private fun point(context: Context) =
        EntryPointAccessors.fromApplication(context.applicationContext, ConstructEntryPoint::class.java)

    override fun updateEditSceneAction(context: Context, action: SceneAction, index: Int?) {
        val point = point(context)
        // Fire and forget: the method returns before the update runs, and the application scope
        // lets the update finish after the calling screen closes. The single action is wrapped in
        // a one-item list.
        point.getApplicationScope().launch { point.getUpdateEditActionUseCase()(listOf(action) to index) }
    }

    override fun updateEditSceneCondition(context: Context, condition: SceneCondition, index: Int?) {
        val point = point(context)
        // Same pattern as updateEditSceneAction, without the list wrap.
        point.getApplicationScope().launch { point.getUpdateEditConditionUseCase()(condition to index) }
    }

    override fun launchEffectivePeriodActivity(
        context: Context,
        preConditionString: String?,
        isFromRn: Boolean,
        resultLauncher: ActivityResultLauncher<Intent>?
    ) {
        EffectivePeriodActivity.launchEffectivePeriodActivity(context, preConditionString, isFromRn, resultLauncher)
    }

    /**
     * A snapshot of the repository's current value, not a stream.
     */
    override fun getEditScene(context: Context): NormalScene? = point(context).getEditSceneRepository().editScene.value

    /** the infrared panel settings of the device, as JSON; "" when there are none */
    override fun getInfraredExt(context: Context, deviceId: String): String =
        point(context).getDeviceRepository().infraredExt?.get(deviceId)?.let { JSON.toJSONString(it) } ?: ""

    override fun launchSceneDetailActivity(
        context: Context,
        sceneId: String?,
        deviceId: String?,
        source: String?,
        requestCode: Int?
    ) {
        // The arguments are passed in a different order than this method takes them: sceneId,
        // source, deviceId, requestCode.
        SceneDetailActivity.launchSceneDetail(context, sceneId, source, deviceId, requestCode)
    }

    override fun launchIconStyleActivity(context: Context, color: String?, icon: String?) {
        // Colour and icon are passed through as given, null included.
        IconStyleActivity.launchIconStyle(context, color, icon)
    }

    override fun launchConstructGuideActivity(context: Context) {
        // The admin-permission check lives in launchConstructGuide, so callers without that
        // permission see nothing happen.
        ConstructGuideActivity.launchConstructGuide(context)
    }

    /** the singletons this service, which Hilt does not make, uses */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ConstructEntryPoint {
        fun getUpdateEditActionUseCase(): UpdateEditActionUseCase
        fun getUpdateEditConditionUseCase(): UpdateEditConditionUseCase
        fun getEditSceneRepository(): EditSceneRepository
        fun getDeviceRepository(): DeviceRepository

        /**
         * The qualifier selects the application-wide CoroutineScope binding that the update
         * methods launch on.
         */
        @ApplicationScope
        fun getApplicationScope(): CoroutineScope
    }
}
