/*
 * Decides which share channels the picker offers and hands the chosen one to the share service.
 * Each method looks up the AbsShareManager service again from the service manager. The WeChat
 * entry and WeChat setup both depend on showTencentShare, which checks the service's WeChat app
 * id, the account type and the region meta-data. getShareTypeItems builds the item list in display
 * order, initTencentShareComponent sets up WeChat sharing, and launchSharePlatform forwards a
 * selection.
 */
package com.tuya.smart.sharemanager.ui

import android.app.Activity
import android.content.pm.PackageManager
import android.text.TextUtils

import com.tuya.smart.api.MicroContext
import com.tuya.smart.sdk.TuyaBaseSdk
import com.tuya.smart.sharemanager.api.AbsShareManager
import com.tuya.smart.sharemanager.bean.ShareItemBean
import com.tuya.smart.sharemanager.constant.ShareType

object ShareToolHelper {
    private const val TAG = "ShareToolHelper"

    //不支持腾讯ShareSDK分享的国家和地区  参数值固定写死，是apk配置文件的region
    const val FLAVOR_INTERNATIONAL = "international"

    /**
     * Reads the "region" manifest meta-data entry on every access; when the package is not found
     * it falls back to an empty string, which never matches the international flavor.
     */
    private val region: String
        get() {
            var region: String
            try {
                region = MicroContext.getApplication().packageManager.getApplicationInfo(
                        MicroContext.getApplication().packageName,
                        PackageManager.GET_META_DATA
                ).metaData.getString("region")!!
            } catch (e: PackageManager.NameNotFoundException) {
                region = ""
                e.printStackTrace()
            }
            return region
        }

    /**
     * True only when the share service exists, its WeChat app id is non-empty, the account is not
     * foreign and the region is not international; if any one of these fails, WeChat is hidden.
     */
    private fun showTencentShare(): Boolean {
        val shareManager = MicroContext.getServiceManager().findServiceByInterface<AbsShareManager>(AbsShareManager::class.java.name)

        return !(shareManager == null
                || TextUtils.isEmpty(shareManager.wxAppId)
                || TuyaBaseSdk.isForeignAccount()
                || FLAVOR_INTERNATIONAL == region)
    }

    /**
     * Items come out in this order: WeChat (when allowed and installed), app account (skipped when
     * reInvite is true), SMS, email (when an email app exists), copy, more. For example,
     * reInvite=true with no WeChat and no email app gives SMS, copy, more.
     */
    fun getShareTypeItems(reInvite: Boolean): ArrayList<ShareItemBean> {
        // 配置想要在 UIManage 展示的子项
        val shareItemBeanArrayList = ArrayList<ShareItemBean>(8)
        val tcShareManager = MicroContext.getServiceManager().findServiceByInterface<AbsShareManager>(AbsShareManager::class.java.name)
        if (showTencentShare()) {
            if (tcShareManager != null) {
                if (tcShareManager.isWxInstalled) {
                    // 如果安装微信
                    shareItemBeanArrayList.add(ShareItemBean(R.string.ty_login_wechat, R.drawable.ic_family_share_wechat, ShareType.TYPE_WX))
                }
            }
        }
        if (!reInvite) {
            // 自在 普通邀请流程
            shareItemBeanArrayList.add(ShareItemBean(R.string.family_share_app_account, R.mipmap.ic_launcher, ShareType.TYPE_APP))
        }
        shareItemBeanArrayList.add(ShareItemBean(R.string.ty_sms, R.drawable.ic_family_share_sms, ShareType.TYPE_SMS))
        if (tcShareManager != null) {
            if (tcShareManager.checkEmailApkExist(tcShareManager.emailPackage)) {
                shareItemBeanArrayList.add(ShareItemBean(R.string.login_email, R.drawable.ic_family_share_email, ShareType.TYPE_EMAIL))
            }
        }
        // Copy and more are flagged to follow the theme, so ShareWayViewHolder tints their icons.
        val shareItemBean = ShareItemBean(R.string.ty_copy, R.drawable.ic_family_share_copy, ShareType.TYPE_COPY)
        shareItemBean.isFollowByTheme = true
        val shareItemBeanMore = ShareItemBean(R.string.action_more, R.drawable.ic_family_share_more, ShareType.TYPE_MORE)
        shareItemBeanMore.isFollowByTheme = true
        shareItemBeanArrayList.add(shareItemBean)
        shareItemBeanArrayList.add(shareItemBeanMore)
        return shareItemBeanArrayList
    }

    /**
     * 初始化腾讯ShareSDK
     */
    fun initTencentShareComponent() {
        // Skips WeChat setup under the same conditions that hide the WeChat entry.
        if (!showTencentShare()) {
            return
        }
        val tcShareManager = MicroContext.getServiceManager().findServiceByInterface<AbsShareManager>(AbsShareManager::class.java.name)
        if (tcShareManager != null) {
            tcShareManager.initWxShare(tcShareManager.wxAppId)
        }
    }

    /**
     * 拉起分享工程
     */
    fun launchSharePlatform(context: Activity, selectType: ShareType, shareContent: String) {
        val shareManager = MicroContext.getServiceManager().findServiceByInterface<AbsShareManager>(AbsShareManager::class.java.name)
        // Does nothing when no share service is registered.
        shareManager?.launchSharePlatform(context, selectType, shareContent);
    }
}
