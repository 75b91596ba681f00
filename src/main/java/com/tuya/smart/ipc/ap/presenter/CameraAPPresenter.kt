/*
 * Drives the camera AP mode screen. It creates a CameraAPModel that posts to this presenter's
 * mHandler, forwards user actions to it and turns messages 2104, 2105 and 2106 into view calls.
 * apmodelAction acts on the state the model cached, so it does nothing until checkAPModel has been
 * answered. openAP ties a successful enable reply to a later online status, which finishes the
 * view.
 */
package com.tuya.smart.ipc.ap.presenter

import android.content.Context
import android.os.Message
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.camera.base.utils.UrlRouterUtils
import com.tuya.smart.camera.utils.ActivityUtils
import com.tuya.smart.camera.utils.AppUtils
import com.tuya.smart.ipc.ap.bean.APBean
import com.tuya.smart.ipc.ap.model.CameraAPModel
import com.tuya.smart.ipc.ap.model.ICameraAPModel
import com.tuya.smart.ipc.ap.view.ICameraAPView
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.utils.ToastUtil
import java.util.regex.Pattern

class CameraAPPresenter(context: Context, devId: String, view: ICameraAPView) : BasePresenter(context) {

    private var mContext: Context? = null
    private var mModel: ICameraAPModel? = null
    private var mView: ICameraAPView? = null
    /**
     * Matches 8 to 32 ASCII letters or digits: "abc12345" matches, "abc_1234" does not.
     */
    private val pattern = "^[0-9A-Za-z]{8,32}$"
    private var openAP = false

    init {
        mContext = context
        mView = view
        mModel = CameraAPModel(context, devId, mHandler)
    }

    fun checkAPModel() {
        mView!!.showLoading()
        mModel!!.checkAPModel()
    }

    /**
     * Kotlin's nullable equals also returns true when info and the cached SSID are both null,
     * including when nothing is cached.
     */
    fun checkAPWifi(info: String?): Boolean {
        val bean = mModel!!.getAPModel()
        return info.equals(bean?.apssid)
    }

    fun enableAPModel(enable: Int, ssid: String, pwd: String) {
        val bean = APBean()
        bean.apEnable = enable
        bean.apssid = ssid
        bean.appwd = pwd
        mModel!!.enableAPModel(bean)
    }

    /**
     * With isAp 0, apEnable 0 plus apStatus 3 finishes the camera screen; otherwise the input is
     * validated and AP mode is enabled. With isAp 1, apStatus 2 opens the system Wi-Fi settings,
     * and any other status sends a disable request with an empty SSID and password.
     */
    fun apmodelAction(ssid: String, pwd: String)
        {
            val bean = mModel!!.getAPModel()
            if (bean != null && bean.isAp == 0) {
                if (bean.apEnable == 0 && bean.apStatus == 3) {
                    ActivityUtils.finishCamera()
                } else {
                    mView!!.showLoading()
                    // An empty SSID returns silently, with no toast or dialog.
                    if (TextUtils.isEmpty(ssid)) {
                        mView!!.hideLoading()
                        return
                    }
                    // Each check hides loading before it returns. Passwords of 33 to 60 characters
                    // pass both length checks but fail the pattern, so they get the dialog instead
                    // of a toast; a 40-character password is one example.
                    if (TextUtils.isEmpty(pwd) || pwd.length < 8) {
                        mView!!.hideLoading()
                        ToastUtil.shortToast(mContext, R.string.ipc_errmsg_pwd_lower_limit)
                        return
                    }
                    if (pwd.length > 60) {
                        mView!!.hideLoading()
                        ToastUtil.shortToast(mContext, R.string.ipc_errmsg_pwd_upper_limit)
                        return
                    }
                    if (!Pattern.matches(pattern, pwd)) {
                        mView!!.hideLoading()
                        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mContext!!.getString(R.string.ipc_errmsg_ap_pwd_illegal),
                                mContext!!.getString(R.string.ipc_errmsg_ap_pwd_illegal_body))
                        return
                    }
                    // When sync time is supported, the view's sync-time dialog is shown and
                    // nothing is enabled here.
                    if (mModel!!.isSupportApSyncTime()!!) {
                        mView!!.showAPSyncTimeDialog(ssid, pwd)
                    } else {
                        enableAPModel(1, ssid, pwd)
                    }
                }
            } else if (bean != null && bean.isAp == 1) {
                if (bean.apStatus == 2) {
                    UrlRouterUtils.gotoOtherSettingWifi(AppUtils.getContext())
                } else {
                    enableAPModel(0, "", "")
                }
            }
        }

    fun getSSid(): String? {
        val bean = mModel!!.getAPModel()
        return bean?.apssid
    }

    fun getPattern(): String {
        return pattern
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            2104 -> {
                mView!!.hideLoading()
                // The model posts arg1 0 right after storing a fresh APBean. A bean whose isAp is
                // neither 0 nor 1 only hides loading.
                if (msg.arg1 == 0) {
                    val bean = mModel!!.getAPModel()
                    if (bean != null && bean.isAp == 1) {
                        mView!!.showDeviceAPModel()
                    } else if (bean != null && bean.isAp == 0) {
                        mView!!.showDeviceUnAPModel(bean.apssid)
                    }
                } else {
                    mView!!.showUnDeviceStatus()
                }
            }
            2105 -> {
                mView!!.hideLoading()
                try {
                    val obj = msg.obj
                    if (obj != null) {
                        // The reply is parsed here instead of being read from the model, so the
                        // view reacts even when the model's cache is null.
                        val bean = JSON.parseObject<APBean>(obj.toString(), APBean::class.java)
                        if (bean != null && bean.apEnable == 1) {
                            if (bean.errcode == 0) {
                                openAP = true
                                mView!!.showStartDeviceAPModelSuccess()
                            } else {
                                mView!!.showStartDeviceAPModelFail()
                            }
                        } else if (bean != null && bean.apEnable == 0) {
                            if (bean.errcode == 0) {
                                mView!!.showStopDeviceAPModelSuccess()
                            } else {
                                mView!!.showStopDeviceAPModelFail()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2106 -> {
                val isOnline = msg.obj as Boolean
                // An online status alone does nothing. The view finishes only after a successful
                // enable, and clearing openAP makes that happen once.
                if (isOnline && openAP) {
                    openAP = false
                    mView!!.finish()
                }
            }
            else -> {
            }
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The model is destroyed after the base presenter, which clears its cached AP state.
        mModel!!.onDestroy()
    }
}
