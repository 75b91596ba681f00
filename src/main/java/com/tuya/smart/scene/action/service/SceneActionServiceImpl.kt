/*
 * Registers this class through the TYService annotation as the implementation of the
 * SceneActionService named by its string. Each override forwards its arguments unchanged to the
 * static launch helper of one activity: linkage choice, delay, linkage type list or message push.
 * The nullable result launcher and data arguments pass through as is. How a null launcher is
 * handled is left to each target helper.
 */
package com.tuya.smart.scene.action.service

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.tuya.smart.scene.action.delay.DelayActivity
import com.tuya.smart.scene.action.linkage.ChooseLinkageActivity
import com.tuya.smart.scene.action.linkage.LinkageTypeListActivity
import com.tuya.smart.scene.action.push.MessagePushActivity
import com.tuya.smart.scene.business.service.SceneActionService
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.tymodule_annotation.TYService

@TYService("com.tuya.smart.scene.business.service.SceneActionService")
class SceneActionServiceImpl : SceneActionService() {
    override fun launchChooseLinkageActivity(
        context: Context,
        sceneType: SceneType,
        resultLauncher: ActivityResultLauncher<Intent>?,
        checkedString: String?
    ) {
        // The current checked selection and scene type are passed along so the chooser can open on
        // them.
        ChooseLinkageActivity.launchChooseLinkage(
            context, sceneType, resultLauncher, checkedString
        )
    }

    override fun launchDelayActivity(
        context: Context,
        index: Int?,
        resultLauncher: ActivityResultLauncher<Intent>?,
        delayAction: SceneAction?
    ) {
        // A null index or delayAction is forwarded unchanged to DelayActivity.launchDelay.
        DelayActivity.launchDelay(context, index, resultLauncher, delayAction)
    }

    override fun launchLinkageTypeListActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?
    ) {
        LinkageTypeListActivity.launchLinkAgeTypeList(context, resultLauncher)
    }

    override fun launchMessagePushActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        checkedList: Array<String>?
    ) {
        // checkedList carries the already selected push options into the message push screen.
        MessagePushActivity.launchMessagePush(context,resultLauncher,checkedList)
    }
}
