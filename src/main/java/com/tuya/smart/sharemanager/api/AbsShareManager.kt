/*
 * An abstract contract that a concrete service such as ShareManagerService fills in. Callers read
 * wxAppId and the availability checks, call initWxShare with the id, then call launchSharePlatform
 * with the chosen ShareType.
 */
package com.tuya.smart.sharemanager.api

import android.app.Activity
import com.tuya.smart.api.service.MicroService
import com.tuya.smart.sharemanager.constant.ShareType

/**
 * The sharing service (found through the service registry): which apps can share, and handing a
 * text to the picked way.
 */
abstract class AbsShareManager : MicroService() {
    abstract val wxAppId: String?
    abstract val isWxInstalled: Boolean
    abstract val emailPackage: String?

    abstract fun checkEmailApkExist(packageName: String?): Boolean

    abstract fun initWxShare(appId: String?)

    abstract fun launchSharePlatform(context: Activity, type: ShareType, content: String)
}
