/*
 * Implements the sharing service on Android. wxAppId is read from application meta-data, and
 * initWxShare must succeed with it before WeChat shares do anything. launchSharePlatform then
 * routes each ShareType to an intent, the clipboard or the WeChat API. Installed-app checks go
 * through the package manager, and the WeChat API object is the only state held between calls.
 */
package com.tuya.smart.sharemanager

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tuya.smart.api.MicroContext
import com.tuya.smart.sharemanager.api.AbsShareManager
import com.tuya.smart.sharemanager.constant.ShareType

/**
 * Shares a text by SMS, e-mail, the clipboard, the system chooser or WeChat (when the app is set up
 * with a WeChat app id, meta-data "WX_APP_ID").
 */
class ShareManagerService : AbsShareManager() {
    private var wxApi: IWXAPI? = null

    /**
     * Read fresh on each access; null when the key is missing, meta-data is absent or the package
     * lookup fails.
     */
    override val wxAppId: String?
        get() = try {
            val app = MicroContext.getApplication()
            app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString("WX_APP_ID")
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

    override val isWxInstalled: Boolean
        get() = installed("com.tencent.mm")

    /**
     * A fixed package name; TYPE_EMAIL pins the mailto intent to it, so that share starts only if
     * that app can take the intent.
     */
    override val emailPackage: String?
        get() = "com.google.android.gm"

    override fun checkEmailApkExist(packageName: String?): Boolean = packageName != null && installed(packageName)

    /**
     * A null or empty id leaves wxApi as it was, so WeChat shares stay inert unless an earlier
     * call succeeded.
     */
    override fun initWxShare(appId: String?) {
        if (!appId.isNullOrEmpty()) {
            wxApi = WXAPIFactory.createWXAPI(MicroContext.getApplication(), appId, true).also { it.registerApp(appId) }
        }
    }

    override fun launchSharePlatform(context: Activity, type: ShareType, content: String) {
        when (type) {
            // smsto: with no number lets the user pick the recipient; the text travels in
            // sms_body.
            ShareType.TYPE_SMS -> start(context, Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", content))
            ShareType.TYPE_EMAIL -> start(context, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_TEXT, content).setPackage(emailPackage))
            ShareType.TYPE_COPY -> (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .setPrimaryClip(ClipData.newPlainText("share", content))
            // Sends a text message to a chat session; the current time makes each transaction tag
            // distinct.
            ShareType.TYPE_WX -> wxApi?.sendReq(SendMessageToWX.Req().apply {
                message = WXMediaMessage(WXTextObject(content)).apply { description = content }
                scene = SendMessageToWX.Req.WXSceneSession
                transaction = "text" + System.currentTimeMillis()
            })
            ShareType.TYPE_APP -> Unit
            ShareType.TYPE_MORE -> start(context, Intent.createChooser(
                Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content), null))
        }
    }

    /**
     * Starts only when some activity can handle the intent; chooser intents skip that check and
     * always start.
     */
    private fun start(context: Activity, intent: Intent) {
        if (intent.resolveActivity(context.packageManager) != null || intent.action == Intent.ACTION_CHOOSER) {
            context.startActivity(intent)
        }
    }

    /**
     * Flag 0 asks for no extra details; a missing package raises NameNotFoundException, which maps
     * to false.
     */
    private fun installed(packageName: String): Boolean = try {
        MicroContext.getApplication().packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
