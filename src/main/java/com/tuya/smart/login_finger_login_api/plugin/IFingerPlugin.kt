/*
 * Declares the contract for a fingerprint login plugin. It covers capability checks, the stored
 * last-login account and encrypted user name, per-uid on/off and change state, moving to the
 * fingerprint or login screens, and the dialogs shown around them. Implementations choose the
 * storage and UI, while callers only see booleans, strings and FingerUser.
 */
package com.tuya.smart.login_finger_login_api.plugin

import android.annotation.SuppressLint
import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.login_finger_login_api.bean.FingerUser

interface IFingerPlugin {

    val isSupportFinger : Boolean

    fun fingerLoginCheck(activity: Activity): Boolean

    /**
     * goLogin defaults to false, so callers may omit it.
     */
    fun exit(activity: Activity, goLogin: Boolean = false)

    fun checkIsLogin(): Boolean

    /**
     * There are two overloads: one takes a nullable User and the other takes a String form of the
     * account.
     */
    fun saveLastLoginAccount(user: User?)

    fun saveLastLoginAccount(userString: String)

    fun clearLastLoginAccount()

    fun getLastLoginAccount(): FingerUser?

    fun isNoFingerInfo(): Boolean

    fun saveEncryptUserName(user: User)

    fun getEncryptUserName(): String

    fun isHardwareSupportFinger(): Boolean

    fun saveAccountUserName()

    fun getAccountUserName(): String

    fun clearAccountUserName()

    fun fingerLoginSuccess(user: User, activity: Activity)

    fun isNgConfigFingerLogin(): Boolean

    /**
     * Takes the request code and result code of an activity result, so a caller can pass its
     * onActivityResult values straight in.
     */
    fun isFingerLoginSuccess(requestCode: Int, resultCode: Int): Boolean

    fun goToFingerPrintActivity(activity: Activity)

    fun goToLoginActivity(activity: Activity)

    /**
     * isFingerChanged and closeFinger each come in two forms, with no argument and with a uid.
     */
    fun isFingerChanged(): Boolean

    fun showFingerInfoChangedDialog(activity: Activity)

    fun showNoFingerDataDialog(activity: Activity)

    fun isFingerChanged(uid: String): Boolean

    fun isFingerOpened(uid: String): Boolean

    fun saveLastOpenAccountUid(uid: String)

    fun getLastOpenAccountUid(): String

    fun closeFinger(uid: String)

    fun closeFinger()

    fun isShowFingerSwitch(): Boolean

    fun getFingerSwitchTitle(): String

    fun getFingerSwitchText(): String

    @SuppressLint("JavaChineseString")
    fun showCloudFingerOvertimeDialog(activity: Activity)

    /**
     * The enter dialog needs an AppCompatActivity while the close dialog takes any Activity. Both
     * listeners default to null.
     */
    fun showEnterFingerAttentionDialog(activity: AppCompatActivity, listener: OnChangeListener? = null)

    fun showCloseFingerAttentionDialog(activity: Activity, listener: OnChangeListener? = null)

    fun backToForegroundCheck(activity: Activity)
}
